/*
 * REST controller under /api/v1/evaluation whose two handlers pass their input straight to the
 * injected EvaluationService and return its ApiResult unchanged, doing no checks of their own.
 */
package cn.gallatec.base.controller;

import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.EvaluationService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/v1/evaluation")
public class EvaluationController {

    @Autowired
    EvaluationService evaluationService;

    /**
     * GET binds resourceId, channelCode and userId from optional request parameters, so any of
     * them may reach the service as null.
     */
    @GetMapping
    public ApiResult getRecordId(Long resourceId, String channelCode, String userId) {
        return evaluationService.getRecordId(resourceId, channelCode, userId);
    }

    /**
     * POST passes the whole servlet request on rather than a bound object.
     */
    @RequestMapping(method = RequestMethod.POST)
    public ApiResult pushData(HttpServletRequest request) {
        return evaluationService.pushData(request);
    }

}
