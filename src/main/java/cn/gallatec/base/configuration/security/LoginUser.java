/*
 * Principal that SysLoginService stores per token and the request filter authenticates with.
 */
package cn.gallatec.base.configuration.security;

import cn.gallatec.base.entity.User;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 已登录的后台用户
 */
@Data
@AllArgsConstructor
public class LoginUser {

    private User user;
}
