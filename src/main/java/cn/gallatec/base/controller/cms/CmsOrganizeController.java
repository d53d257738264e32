/*
 * Returns the full province, city and district data as NodeData at GET /cms/organize/all,
 * forwarding OrganizeService.all() unchanged.
 */
package cn.gallatec.base.controller.cms;

import cn.gallatec.base.configuration.annotation.CommonApi;
import cn.gallatec.base.controller.BaseController;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.OrganizeService;
import cn.gallatec.base.vo.NodeData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CommonApi
@Api(tags = "省市区相关接口")
@RestController
@RequestMapping("/cms/organize")
@Slf4j
public class CmsOrganizeController extends BaseController {

    @Autowired
    OrganizeService organizeService;

    @ApiOperation(value = "获取省市区信息列表", notes = "获取省市区信息列表接口")
    @GetMapping("/all")
    public ApiResult<NodeData> all() {
        // There are no paging or filter arguments, so every call asks the service for the whole
        // set.
        return organizeService.all();
    }

}
