/*
 * Device create, read, update and delete built on the example-based repository methods. list
 * counts and fetches with the same sample, so the page total matches the rows that can be listed.
 * Every device returned passes through toDeviceVO, which adds a status name. update is partial, so
 * null fields keep their stored values. A missing id answers NOT_FOUND.
 */
package cn.gallatec.base.service.impl;

import cn.gallatec.base.entity.Device;
import cn.gallatec.base.enums.BaseStatusEnum;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.repository.DeviceRepository;
import cn.gallatec.base.result.ApiCode;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.DeviceService;
import cn.gallatec.base.vo.DeviceReq;
import cn.gallatec.base.vo.DeviceVO;

import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceServiceImpl implements DeviceService {

    @Autowired
    DeviceRepository deviceRepository;

    @Override
    public ApiResult<OnePage<DeviceVO>> list(DeviceReq deviceReq, Integer pageNo, Integer pageSize) {
        Device sample = new Device();
        // Copies the request onto an empty Device, so only fields that DeviceReq shares with
        // Device and that are non-null act as filters.
        BeanUtils.copyProperties(deviceReq, sample);
        OnePage<DeviceVO> onePage = new OnePage<>(deviceRepository.count(sample), pageNo, pageSize);
        // getStart is passed as find's row offset, and getPageSize as the maximum number of rows.
        onePage.setList(deviceRepository.find(sample, onePage.getStart(), onePage.getPageSize()).stream()
                .map(this::toDeviceVO).collect(Collectors.toList()));
        return ApiResult.ok(onePage);
    }

    @Override
    public ApiResult<DeviceVO> getDeviceById(Long id) {
        Device device = deviceRepository.find(id);
        return Objects.isNull(device) ? ApiResult.error(ApiCode.NOT_FOUND) : ApiResult.ok(toDeviceVO(device));
    }

    @Override
    public ApiResult save(Device device) {
        // Clearing id makes save insert a new row instead of overwriting an existing one.
        device.setId(null);
        return ApiResult.ok(toDeviceVO(deviceRepository.save(device)));
    }

    @Override
    public ApiResult update(Device device) {
        Device updated = deviceRepository.update(device);
        return Objects.isNull(updated) ? ApiResult.error(ApiCode.NOT_FOUND) : ApiResult.ok(toDeviceVO(updated));
    }

    @Override
    public ApiResult delete(Long id) {
        // Checking first gives a missing id the NOT_FOUND result.
        if (!deviceRepository.existsById(id)) {
            return ApiResult.error(ApiCode.NOT_FOUND);
        }
        deviceRepository.deleteById(id);
        return ApiResult.ok();
    }

    private DeviceVO toDeviceVO(Device device) {
        DeviceVO deviceVO = new DeviceVO();
        BeanUtils.copyProperties(device, deviceVO);
        // A null status, or a null result from the lookup, leaves statusName null.
        BaseStatusEnum status = Objects.isNull(device.getStatus()) ? null : BaseStatusEnum.getBaseStatusEnum(device.getStatus());
        deviceVO.setStatusName(Objects.isNull(status) ? null : status.getName());
        return deviceVO;
    }
}
