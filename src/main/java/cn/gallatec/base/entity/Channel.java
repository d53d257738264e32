/*
 * JPA entity with one row per channel. Lombok generates the accessors, and the database's identity
 * column assigns the id on insert.
 */
package cn.gallatec.base.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * 渠道：签名密钥与 CDN 防盗链设置
 */
@Data
@Entity
public class Channel {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /** 渠道标识 */
    private String code;

    /** 注册签名密钥 */
    private String secret;

    /** CDN 地址前缀 */
    private String cdnPrefix;

    /** CDN 防盗链密钥 */
    private String cdnSecret;
}
