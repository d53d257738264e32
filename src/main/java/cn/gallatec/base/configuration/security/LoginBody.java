/*
 * Lombok generates getters and setters, so JSON fields bind to these two names.
 */
package cn.gallatec.base.configuration.security;

import lombok.Data;

/**
 * 后台登录参数
 */
@Data
public class LoginBody {

    private String username;

    private String password;
}
