/*
 * JPA entity for one use of a device by a user. DeviceRecordServiceImpl sets startTime when the
 * record is saved and endTime when it is updated.
 */
package cn.gallatec.base.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * 设备使用记录
 */
@Data
@Entity
public class DeviceRecord {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long userId;

    private Long deviceId;

    private Date startTime;

    private Date endTime;
}
