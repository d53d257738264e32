/*
 * Provides a paged fault list at GET /cms/fault that forwards a FaultReq filter and paging values
 * to FaultService and returns its ApiResult unchanged.
 */
package cn.gallatec.base.controller.cms;

import cn.gallatec.base.configuration.annotation.CommonApi;
import cn.gallatec.base.controller.BaseController;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.FaultService;
import cn.gallatec.base.vo.FaultReq;
import cn.gallatec.base.vo.FaultVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CommonApi
@Api(tags = "故障管理相关接口")
@RestController
@RequestMapping("/cms/fault")
@Slf4j
public class CmsFaultController extends BaseController {

    @Autowired
    FaultService faultService;

    @ApiOperation(value = "获取故障信息列表", notes = "获取故障信息列表接口")
    @GetMapping
    public ApiResult<OnePage<FaultVO>> list(FaultReq parameterReq, Integer pageNo, Integer pageSize) {
        // FaultReq binds from query parameters, and a missing pageNo or pageSize reaches the
        // service as null.
        return faultService.list(parameterReq, pageNo, pageSize);
    }

}
