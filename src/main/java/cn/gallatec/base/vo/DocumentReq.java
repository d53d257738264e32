/*
 * User id and name copied onto a Lesson sample when lessons are listed with document counts.
 */
package cn.gallatec.base.vo;

import lombok.Data;

/**
 * 后台文件库列表的筛选条件
 */
@Data
public class DocumentReq {

    private Long userId;

    private String name;
}
