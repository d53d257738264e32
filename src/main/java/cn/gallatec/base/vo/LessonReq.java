/*
 * Filters for lessons and documents; lessonId means the lesson's own id for lessons and the owning
 * lesson for documents.
 */
package cn.gallatec.base.vo;

import lombok.Data;

/**
 * 文件库与文件列表的筛选条件
 */
@Data
public class LessonReq {

    private Long userId;

    private Long lessonId;

    private String name;
}
