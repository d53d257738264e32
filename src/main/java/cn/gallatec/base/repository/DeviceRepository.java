package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicRepository;
import cn.gallatec.base.entity.Device;

/**
 * 设备
 */
public interface DeviceRepository extends BasicRepository<Device> {
}
