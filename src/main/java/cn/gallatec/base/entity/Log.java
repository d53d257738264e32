/*
 * JPA entity recording which user called which API address. The database assigns the id, and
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
 * 接口调用日志
 */
@Data
@Entity
public class Log {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long userId;

    private String apiAddress;

    @CreationTimestamp
    private Date createTime;
}
