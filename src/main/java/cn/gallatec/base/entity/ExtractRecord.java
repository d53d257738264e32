/*
 * JPA entity for one extraction, linking a user, a device and a document through plain Long ids
 * rather than JPA relations. Hibernate sets createTime on insert.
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
 * 从设备提取文件的记录
 */
@Data
@Entity
public class ExtractRecord {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long userId;

    private Long deviceId;

    private Long documentId;

    @CreationTimestamp
    private Date createTime;
}
