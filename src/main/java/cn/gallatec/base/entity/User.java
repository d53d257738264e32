/*
 * JPA entity. SysLoginService finds admin accounts by username and checks the password against the
 * stored BCrypt hash. JsonIgnore keeps password out of JSON in both directions, so it is neither
 * returned nor bound from request bodies.
 */
package cn.gallatec.base.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * 用户：渠道用户、小程序用户与后台账号
 */
@Data
@Entity
public class User {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /** 渠道标识 */
    private String channel;

    /** 渠道内的用户标识 */
    private String code;

    private String openId;

    private String unionId;

    private String wechatName;

    private String avatar;

    private Integer gender;

    /** 后台登录名 */
    private String username;

    /** BCrypt 密码摘要 */
    @JsonIgnore
    private String password;
}
