/*
 * Filters for listing devices by code, name and status.
 */
package cn.gallatec.base.vo;

import lombok.Data;

/**
 * 设备列表的筛选条件
 */
@Data
public class DeviceReq {

    private String deviceCode;

    private String name;

    private Integer status;
}
