/*
 * Configures stateless token authentication. BCrypt encodes passwords, and a filter placed ahead
 * of the username-password filter reads the token header on every request through SysLoginService.
 * A found LoginUser becomes the principal with no authorities, so access rules only check that a
 * user is authenticated. A request with no token or an unknown token still passes this filter, and
 * it is rejected later only if its path is not open.
 */
package cn.gallatec.base.configuration.security;

import cn.gallatec.base.configuration.security.service.SysLoginService;
import cn.gallatec.base.util.BaseConstant;

import java.io.IOException;
import java.util.Collections;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * /login、接口文档、/app/** 与 /api/v1/** 开放；其余请求要在 BaseConstant.TOKEN 请求头中带上 /login 给出的 token
 */
@Configuration
public class SecurityConfig {

    @Bean
    public PasswordEncoder passwordEncoder() {
        // SysLoginService checks passwords with this encoder, so stored password hashes must be
        // BCrypt hashes.
        return new BCryptPasswordEncoder();
    }

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http, SysLoginService loginService) throws Exception {
        // CSRF protection is off and no HTTP session is created, so the token header is the only
        // thing that carries login state between requests.
        http.csrf().disable()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS).and()
                .authorizeRequests()
                .antMatchers("/login", "/error", "/swagger-ui.html", "/webjars/**", "/swagger-resources/**", "/v2/api-docs",
                        "/app/**", "/api/v1/**").permitAll()
                .anyRequest().authenticated().and()
                .addFilterBefore(new OncePerRequestFilter() {
                    @Override
                    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
                            throws ServletException, IOException {
                        // A missing header gives null, which getLoginUser treats as blank and
                        // answers with null.
                        LoginUser loginUser = loginService.getLoginUser(request.getHeader(BaseConstant.TOKEN));
                        if (loginUser != null) {
                            SecurityContextHolder.getContext().setAuthentication(
                                    new UsernamePasswordAuthenticationToken(loginUser, null, Collections.emptyList()));
                        }
                        // The chain continues whether or not a user was found; the access rules
                        // decide afterwards.
                        chain.doFilter(request, response);
                    }
                }, UsernamePasswordAuthenticationFilter.class);
        return http.build();
    }
}
