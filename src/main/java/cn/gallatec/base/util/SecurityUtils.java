/*
 * Reads the LoginUser of the current thread's security context; it needs an authenticated request,
 * and a principal of any other type fails the cast.
 */
package cn.gallatec.base.util;

import cn.gallatec.base.configuration.security.LoginUser;

import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 当前请求的登录信息
 */
public class SecurityUtils {

    public static LoginUser getLoginUser() {
        return (LoginUser) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    }
}
