/*
 * Ware query: a resourceId or search content, plus the requesting user and channel.
 */
package cn.gallatec.base.vo;

import lombok.Data;

/**
 * 资源查询参数
 */
@Data
public class WareVO {

    private Long resourceId;

    private String userId;

    private String channelCode;

    /** 名称中包含的内容 */
    private String content;
}
