/*
 * Provides POST and PUT endpoints under /app/deviceRecord for device usage records, each passing
 * straight to DeviceRecordService and returning its ApiResult. On create, the caller's identity
 * comes from the userId request header, not from the body.
 */
package cn.gallatec.base.controller.app;

import cn.gallatec.base.controller.BaseController;
import cn.gallatec.base.entity.DeviceRecord;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.DeviceRecordService;
import cn.gallatec.base.vo.DeviceRecordVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "设备使用记录")
@RestController
@RequestMapping("/app/deviceRecord")
public class AppDeviceRecordController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(AppDeviceRecordController.class);

    @Autowired
    DeviceRecordService deviceRecordService;
    
    @ApiOperation(value = "添加使用记录", notes = "添加使用记录")
    @PostMapping
    public ApiResult add(@RequestHeader(name = "userId") Long userId, @RequestBody DeviceRecordVO deviceRecordVO) {
        // The header value overwrites any userId sent in the body, so the saved record is tied to
        // the calling user.
        deviceRecordVO.setUserId(userId);
        return deviceRecordService.save(deviceRecordVO);
    }

    @ApiOperation(value = "更新使用记录", notes = "更新使用记录")
    @PutMapping
    public ApiResult update(@RequestBody DeviceRecordVO deviceRecordVO) {
        // Only the id is copied into a fresh DeviceRecord. Every other field sent in the body is
        // dropped before the update call.
        DeviceRecord deviceRecord = new DeviceRecord();
        deviceRecord.setId(deviceRecordVO.getId());
        return deviceRecordService.update(deviceRecord);
    }

}
