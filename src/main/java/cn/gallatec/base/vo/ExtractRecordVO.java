/*
 * One extraction record as listed, copied from the entity by matching property names.
 */
package cn.gallatec.base.vo;

import java.util.Date;

import lombok.Data;

/**
 * 文件提取记录列表项
 */
@Data
public class ExtractRecordVO {

    private Long id;

    private Long userId;

    private Long deviceId;

    private Long documentId;

    private Date createTime;
}
