package cn.gallatec.base.service;

import cn.gallatec.base.entity.DeviceRecord;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.vo.DeviceRecordVO;

/**
 * 设备使用记录服务
 */
public interface DeviceRecordService {

    /**
     * 开始使用设备
     */
    ApiResult save(DeviceRecordVO deviceRecordVO);

    /**
     * 结束使用：记下该记录的结束时间
     */
    ApiResult update(DeviceRecord deviceRecord);
}
