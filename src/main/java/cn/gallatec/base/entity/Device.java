/*
 * JPA entity for a device. The database assigns the id, and Hibernate fills createTime when the
 * row is first inserted.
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
 * 设备
 */
@Data
@Entity
public class Device {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String deviceCode;

    private String name;

    /** BaseStatusEnum：0 正常，1 不正常 */
    private Integer status;

    @CreationTimestamp
    private Date createTime;
}
