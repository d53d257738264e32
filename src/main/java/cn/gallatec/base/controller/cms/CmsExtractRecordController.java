/*
 * Offers one read-only, paged query over file extraction records at GET /cms/extractRecord. The
 * handler hands the filter and paging values to ExtractRecordService and returns its result
 * unchanged.
 */
package cn.gallatec.base.controller.cms;

import cn.gallatec.base.configuration.annotation.CommonApi;
import cn.gallatec.base.controller.BaseController;
import cn.gallatec.base.entity.ExtractRecord;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.ExtractRecordService;
import cn.gallatec.base.vo.ExtractRecordVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CommonApi
@Api(tags = "文件提取记录相关接口")
@RestController
@RequestMapping("/cms/extractRecord")
@Slf4j
public class CmsExtractRecordController extends BaseController {

    @Autowired
    ExtractRecordService extractRecordService;

    @ApiOperation(value = "获取文件提取信息", notes = "获取文件提取信息接口")
    @GetMapping
    public ApiResult<OnePage<ExtractRecordVO>> list(ExtractRecord extractRecord, Integer pageNo, Integer pageSize) {
        // The ExtractRecord entity itself acts as the filter: Spring fills its fields from
        // matching query parameters, fields not sent stay unset, and pageNo or pageSize are null
        // when omitted.
        return extractRecordService.list(extractRecord, pageNo, pageSize);
    }

}
