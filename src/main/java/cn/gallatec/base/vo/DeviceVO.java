/*
 * Device data sent to clients, with the status both as a number and as a name.
 */
package cn.gallatec.base.vo;

import java.util.Date;

import lombok.Data;

/**
 * 设备信息
 */
@Data
public class DeviceVO {

    private Long id;

    private String deviceCode;

    private String name;

    private Integer status;

    /** 状态名称，见 BaseStatusEnum */
    private String statusName;

    private Date createTime;
}
