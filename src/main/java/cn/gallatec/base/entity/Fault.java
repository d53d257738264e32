/*
 * JPA entity for a fault reported on a device. Process rows point back to it through faultId, and
 * Hibernate sets createTime on insert.
 */
package cn.gallatec.base.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

import org.hibernate.annotations.CreationTimestamp;

/**
 * 设备故障
 */
@Data
@Entity
public class Fault {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long deviceId;

    private String content;

    /** 0 待处理，1 已处理 */
    private Integer status;

    @CreationTimestamp
    private Date createTime;
}
