/*
 * Registration request of a channel user, checked against its channel and sign.
 */
package cn.gallatec.base.vo;

import lombok.Data;

/**
 * 渠道用户注册参数
 */
@Data
public class UserVO {

    private String channelCode;

    private String userId;

    /** Encrypt.createSHA256Sign(channelCode, userId) */
    private String sign;
}
