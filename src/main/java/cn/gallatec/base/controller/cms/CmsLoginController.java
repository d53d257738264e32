/*
 * Handles login and current-user lookup at the root path, since the class has no /cms request
 * prefix. login hands credential checking to SysLoginService and wraps the returned token in a
 * single-entry map. getInfo returns the user read through SecurityUtils.getLoginUser() rather than
 * from any request parameter.
 */
package cn.gallatec.base.controller.cms;

import cn.gallatec.base.configuration.annotation.CommonApi;
import cn.gallatec.base.configuration.security.LoginBody;
import cn.gallatec.base.configuration.security.service.SysLoginService;
import cn.gallatec.base.entity.User;
import cn.gallatec.base.result.ApiCode;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.util.SecurityUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@CommonApi
@Api(tags = "登录接口")
@RestController
public class CmsLoginController {

    @Autowired
    private SysLoginService loginService;

    @ApiOperation(value = "获取登录token", notes = "获取登录token接口")
    @PostMapping("/login")
    public ApiResult login(@RequestBody LoginBody loginBody) {
        // The token is declared outside the try so the success path after the catch can use it.
        String token = null;
        try {
            token = loginService.login(loginBody.getUsername(), loginBody.getPassword());
        } catch (Exception e) {
            // Every exception is caught here. A BadCredentialsException becomes USER_LOGIN_ERROR
            // with no detail, and anything else becomes _C_UNKNOWN_ERROR carrying the exception's
            // message.
            if(e instanceof BadCredentialsException) {
                return ApiResult.error(ApiCode.USER_LOGIN_ERROR);
            }
            return ApiResult.error(ApiCode._C_UNKNOWN_ERROR, e.getMessage());
        }
        // On success the response data is a map with the single key "token" holding the value from
        // loginService.
        Map map = new HashMap<>();
        map.put("token", token);
        return ApiResult.ok(map);
    }

    @ApiOperation(value = "获取用户信息", notes = "获取用户信息接口")
    @GetMapping(value = "getInfo")
    public ApiResult getInfo() {
        // The mapping value has no leading slash, so Spring serves this handler at /getInfo.
        User user = SecurityUtils.getLoginUser().getUser();
        return ApiResult.ok(user);
    }
}
