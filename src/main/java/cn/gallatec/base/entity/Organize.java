/*
 * JPA entity in which each row points to its parent region through parentId, forming a tree that
 * can be walked down from the provinces.
 */
package cn.gallatec.base.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * 省市区，省的 parentId 为 0
 */
@Data
@Entity
public class Organize {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long parentId;

    private String name;
}
