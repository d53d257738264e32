/*
 * Exposes one POST endpoint under /app/extractRecord that records a file extraction. The
 * ExtractRecord comes from the JSON body, the caller's userId from the request header is set on
 * it, and ExtractRecordService.add stores it and supplies the result.
 */
package cn.gallatec.base.controller.app;

import cn.gallatec.base.controller.BaseController;
import cn.gallatec.base.entity.ExtractRecord;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.ExtractRecordService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "文件提取记录相关接口")
@RestController
@RequestMapping("/app/extractRecord")
public class AppExtractRecordController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(AppExtractRecordController.class);

    @Autowired
    ExtractRecordService extractRecordService;

    @ApiOperation(value = "记录文件提取信息", notes = "记录文件提取信息接口")
    @PostMapping
    public ApiResult add(@RequestHeader(name = "userId") Long userId, @RequestBody ExtractRecord extractRecord) {
        // The header value replaces any userId in the body, so a record cannot be filed under
        // another user through the body.
        extractRecord.setUserId(userId);
        return extractRecordService.add(extractRecord);
    }

}
