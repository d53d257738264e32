/*
 * Checks admin credentials against the User table and hands out random tokens kept in an
 * in-process map. login writes to the map and getLoginUser reads from it on every request. No
 * entry is ever removed by this class. All tokens are lost on restart and are not shared between
 * instances.
 */
package cn.gallatec.base.configuration.security.service;

import cn.gallatec.base.configuration.security.LoginUser;
import cn.gallatec.base.entity.User;
import cn.gallatec.base.repository.UserRepository;
import cn.gallatec.base.util.BaseConstant;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

/**
 * 后台登录：校验账号密码，token 保存在本服务内存中
 */
@Service
public class SysLoginService {

    /**
     * Keys are LOGIN_TOKEN_KEY followed by the token. ConcurrentHashMap lets parallel requests log
     * in and look up tokens at the same time.
     */
    private final Map<String, LoginUser> tokens = new ConcurrentHashMap<>();

    @Autowired
    UserRepository userRepository;
    @Autowired
    PasswordEncoder passwordEncoder;

    /**
     * 账号或密码错误时抛出 BadCredentialsException
     */
    public String login(String username, String password) {
        if (StringUtils.isAnyBlank(username, password)) {
            throw new BadCredentialsException("username or password is blank");
        }
        User sample = new User();
        sample.setUsername(username);
        User user = userRepository.findFirst(sample);
        // An unknown user, a user without a password and a wrong password all give the same
        // exception, so the caller cannot tell which one failed.
        if (Objects.isNull(user) || Objects.isNull(user.getPassword()) || !passwordEncoder.matches(password, user.getPassword())) {
            throw new BadCredentialsException("bad credentials");
        }
        // A UUID with its hyphens removed, which is 32 hex characters.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(BaseConstant.LOGIN_TOKEN_KEY + token, new LoginUser(user));
        return token;
    }

    /**
     * token 对应的登录用户，没有时为 null
     */
    public LoginUser getLoginUser(String token) {
        return StringUtils.isBlank(token) ? null : tokens.get(BaseConstant.LOGIN_TOKEN_KEY + token);
    }
}
