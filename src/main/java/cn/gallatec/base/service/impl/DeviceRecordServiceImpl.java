/*
 * Opens and closes device-use records. save creates a record stamped with the current time as its
 * start. update finds an existing record by id and stamps its end time. update reads only the id
 * of the incoming record, and an unknown id answers NOT_FOUND.
 */
package cn.gallatec.base.service.impl;

import cn.gallatec.base.entity.DeviceRecord;
import cn.gallatec.base.repository.DeviceRecordRepository;
import cn.gallatec.base.result.ApiCode;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.DeviceRecordService;
import cn.gallatec.base.vo.DeviceRecordVO;

import java.util.Date;
import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceRecordServiceImpl implements DeviceRecordService {

    @Autowired
    DeviceRecordRepository deviceRecordRepository;

    @Override
    public ApiResult save(DeviceRecordVO deviceRecordVO) {
        DeviceRecord deviceRecord = new DeviceRecord();
        // Skipping id forces an insert even when the VO carries one.
        BeanUtils.copyProperties(deviceRecordVO, deviceRecord, "id");
        deviceRecord.setStartTime(new Date());
        return ApiResult.ok(deviceRecordRepository.save(deviceRecord));
    }

    @Override
    public ApiResult update(DeviceRecord deviceRecord) {
        DeviceRecord stored = deviceRecordRepository.find(deviceRecord.getId());
        if (Objects.isNull(stored)) {
            return ApiResult.error(ApiCode.NOT_FOUND);
        }
        // Calling update again on the same record moves endTime to the later call.
        stored.setEndTime(new Date());
        return ApiResult.ok(deviceRecordRepository.save(stored));
    }
}
