/*
 * A device usage record: its id and the ids of its user and device.
 */
package cn.gallatec.base.vo;

import lombok.Data;

/**
 * 设备使用记录参数
 */
@Data
public class DeviceRecordVO {

    private Long id;

    private Long userId;

    private Long deviceId;
}
