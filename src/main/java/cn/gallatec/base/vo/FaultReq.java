/*
 * Device and status filters copied onto a Fault sample by FaultServiceImpl.list.
 */
package cn.gallatec.base.vo;

import lombok.Data;

/**
 * 故障列表的筛选条件
 */
@Data
public class FaultReq {

    private Long deviceId;

    private Integer status;
}
