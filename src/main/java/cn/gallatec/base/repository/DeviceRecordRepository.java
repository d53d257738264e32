package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicRepository;
import cn.gallatec.base.entity.DeviceRecord;

/**
 * 设备使用记录
 */
public interface DeviceRecordRepository extends BasicRepository<DeviceRecord> {
}
