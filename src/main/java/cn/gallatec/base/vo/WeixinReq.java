/*
 * Body of /app/weixin/qrCode requests: a type and a lesson id.
 */
package cn.gallatec.base.vo;

import lombok.Data;

/**
 * 小程序码参数，scene 为 type&lessonId
 */
@Data
public class WeixinReq {

    private Integer type;

    private Long lessonId;
}
