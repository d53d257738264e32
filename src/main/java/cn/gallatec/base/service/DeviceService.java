/*
 * Device operations that answer with ApiResult. list filters by a DeviceReq sample and pages with
 * pageNo and pageSize, and devices come back as DeviceVO.
 */
package cn.gallatec.base.service;

import cn.gallatec.base.entity.Device;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.vo.DeviceReq;
import cn.gallatec.base.vo.DeviceVO;

/**
 * 设备服务
 */
public interface DeviceService {

    ApiResult<OnePage<DeviceVO>> list(DeviceReq deviceReq, Integer pageNo, Integer pageSize);

    ApiResult<DeviceVO> getDeviceById(Long id);

    ApiResult save(Device device);

    ApiResult update(Device device);

    ApiResult delete(Long id);
}
