/*
 * One lesson as listed for DocumentReq, with documentCount filled in after the copy.
 */
package cn.gallatec.base.vo;

import java.util.Date;

import lombok.Data;

/**
 * 后台文件库列表项
 */
@Data
public class LessonVO {

    private Long id;

    private Long userId;

    private String name;

    private Date createTime;

    /** 文件库中的文件数 */
    private Long documentCount;
}
