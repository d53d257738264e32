/*
 * JPA entity for a file in a library, owned by userId. The database assigns the id, and Hibernate
 * sets createTime on insert.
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
 * 文件库中的文件
 */
@Data
@Entity
public class Document {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Id of the Lesson this file belongs to.
     */
    private Long lessonId;

    private Long userId;

    /** 上传时的文件名 */
    private String name;

    /** 文件在本服务中的保存路径 */
    private String path;

    /** 处理完成后回调给出的地址 */
    private String url;

    @CreationTimestamp
    private Date createTime;
}
