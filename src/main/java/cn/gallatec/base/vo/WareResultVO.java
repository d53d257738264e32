/*
 * Details of one ware, including the three addresses bgUrl, url and lrcUrl.
 */
package cn.gallatec.base.vo;

import lombok.Data;

/**
 * 资源详情，地址带 CDN 签名
 */
@Data
public class WareResultVO {

    private Long resourceId;

    private String name;

    private String author;

    private Integer type;

    private String bgUrl;

    private String url;

    private String lrcUrl;

    private Integer playTime;
}
