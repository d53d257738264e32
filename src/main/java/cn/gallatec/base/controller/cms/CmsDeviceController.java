/*
 * Exposes create, read, update and delete endpoints for devices under /cms/device. Each handler
 * passes its bound arguments straight to DeviceService and returns that service's ApiResult
 * unchanged, so filtering, paging and persistence rules live in the service. The two reads bind
 * their values from query parameters, while update and save take a Device from the JSON request
 * body.
 */
package cn.gallatec.base.controller.cms;

import cn.gallatec.base.configuration.annotation.CommonApi;
import cn.gallatec.base.controller.BaseController;
import cn.gallatec.base.entity.Device;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.DeviceService;
import cn.gallatec.base.vo.DeviceReq;
import cn.gallatec.base.vo.DeviceVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CommonApi
@Api(tags = "设备管理相关接口")
@RestController
@RequestMapping("/cms/device")
@Slf4j
public class CmsDeviceController extends BaseController {

    /**
     * The controller's only state is this injected service, so nothing is kept between requests.
     */
    @Autowired
    DeviceService deviceService;

    @ApiOperation(value = "获取设备信息列表", notes = "获取设备信息列表接口")
    @GetMapping
    public ApiResult<OnePage<DeviceVO>> list(DeviceReq deviceReq, Integer pageNo, Integer pageSize) {
        // DeviceReq fields bind from query parameters of the same name, and the boxed pageNo and
        // pageSize arrive as null when omitted and are forwarded as they are.
        return deviceService.list(deviceReq, pageNo, pageSize);
    }

    @ApiOperation(value = "根据设备id获取设备信息", notes = "根据设备id获取设备信息接口")
    @GetMapping("/getDeviceById")
    public ApiResult<DeviceVO> getDeviceById(Long id) {
        // The id comes from the query string, as in /cms/device/getDeviceById?id=5, not from the
        // path, and is null if the parameter is absent.
        return deviceService.getDeviceById(id);
    }

    @ApiOperation(value = "修改设备信息", notes = "修改设备信息接口")
    @PutMapping
    public ApiResult update(@RequestBody Device device) {
        // PUT binds the whole Device from the JSON body, and the handler does nothing with it
        // beyond handing it to the service.
        return deviceService.update(device);
    }

    @ApiOperation(value = "添加设备信息", notes = "添加设备信息接口")
    @PostMapping
    public ApiResult save(@RequestBody Device device) {
        // POST mirrors PUT: both bind the same Device type from the body and differ only in which
        // service method receives it.
        return deviceService.save(device);
    }

    @ApiOperation(value = "删除设备信息", notes = "删除设备信息接口")
    @DeleteMapping("/{id}")
    public ApiResult delete(@PathVariable(name = "id") Long id) {
        // The id is taken from the path, so a DELETE to /cms/device without an id segment does not
        // match this handler.
        return deviceService.delete(id);
    }

}
