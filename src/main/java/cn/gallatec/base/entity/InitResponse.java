/*
 * Non-persistent holder for the three values returned by evaluation init.
 */
package cn.gallatec.base.entity;

import lombok.Data;

/**
 * 评测初始化结果
 */
@Data
public class InitResponse {

    private String recordId;

    private String accessToken;

    private String cookie;
}
