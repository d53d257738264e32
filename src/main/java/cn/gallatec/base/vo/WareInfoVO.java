/*
 * Summary of one ware in search results, keyed by resourceId.
 */
package cn.gallatec.base.vo;

import lombok.Data;

/**
 * 资源列表项
 */
@Data
public class WareInfoVO {

    private Long resourceId;

    private String name;

    private String author;

    private Integer playTime;

    private Integer type;
}
