/*
 * One fault as listed, copied from the entity by matching property names.
 */
package cn.gallatec.base.vo;

import java.util.Date;

import lombok.Data;

/**
 * 故障列表项
 */
@Data
public class FaultVO {

    private Long id;

    private Long deviceId;

    private String content;

    private Integer status;

    private Date createTime;
}
