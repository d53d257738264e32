/*
 * Lists the progress records of one fault at GET /cms/process/faultId, passing the fault id and
 * paging values to ProcessService and returning its page unchanged.
 */
package cn.gallatec.base.controller.cms;

import cn.gallatec.base.configuration.annotation.CommonApi;
import cn.gallatec.base.controller.BaseController;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.ProcessService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CommonApi
@Api(tags = "故障进程管理相关接口")
@RestController
@RequestMapping("/cms/process")
@Slf4j
public class CmsProcessController extends BaseController {

    @Autowired
    ProcessService processService;

    /**
     * The entity is written fully qualified below because a bare Process would resolve to
     * java.lang.Process, which every Java file imports implicitly.
     */
    @ApiOperation(value = "获取进程列表", notes = "获取进程列表接口")
    @GetMapping("/faultId")
    public ApiResult<OnePage<cn.gallatec.base.entity.Process>> listByFaultId(Long faultId, Integer pageNo, Integer pageSize) {
        // faultId is read from the query string even though the path ends in a segment of the same
        // name, as in /cms/process/faultId?faultId=3&pageNo=1&pageSize=10.
        return processService.list(faultId, pageNo, pageSize);
    }

}
