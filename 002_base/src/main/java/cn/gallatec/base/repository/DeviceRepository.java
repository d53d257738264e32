package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicStringRepository;
import cn.gallatec.base.entity.Device;

/**
 * 设备
 */
public interface DeviceRepository extends BasicStringRepository<Device> {
}
