/*
 * JPA entity for one step in handling a Fault, linked by faultId. ProcessService lists these per
 * fault, and Hibernate sets createTime on insert.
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
 * 故障处理进程
 */
@Data
@Entity
public class Process {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long faultId;

    private String content;

    @CreationTimestamp
    private Date createTime;
}
