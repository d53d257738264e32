/*
 * JPA entity for a resource with media URLs, play time, display order and evaluation text. text is
 * mapped to a text column, so it is not limited to a default varchar length.
 */
package cn.gallatec.base.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * 资源
 */
@Data
@Entity
public class Ware {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    private String author;

    /** 1 英文，其它为中文 */
    private Integer type;

    private String bgUrl;

    private String url;

    private String lrcUrl;

    private Integer playTime;

    /** 评测文本 */
    @Column(columnDefinition = "text")
    private String text;

    /** 0 上架 */
    private Integer status;

    private Integer sort;
}
