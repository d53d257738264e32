/*
 * Catches any Exception thrown from a controller handler, logs it with its stack trace, and
 * returns ApiResult.error(UNKNOWN_ERROR) as the response body.
 */
package cn.gallatec.base.configuration;

import cn.gallatec.base.result.ApiCode;
import cn.gallatec.base.result.ApiResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

// 捕获异常，并统一返回相应结果

@ControllerAdvice
@ResponseBody
public class WebExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(WebExceptionHandler.class);


    /**
     * No types are listed in the annotation, so the Exception parameter makes this the catch-all
     * handler.
     */
    @ExceptionHandler
    public ApiResult unknownException(Exception e) {
        log.error("未知异常",e);
        return ApiResult.error(ApiCode.UNKNOWN_ERROR);
    }
}
