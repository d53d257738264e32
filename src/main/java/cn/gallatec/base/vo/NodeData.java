/*
 * A tree node whose children list starts empty until OrganizeServiceImpl replaces it with the
 * node's children.
 */
package cn.gallatec.base.vo;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 省市区树的节点
 */
@Data
public class NodeData {

    private Long id;

    private String name;

    private List<NodeData> children = new ArrayList<>();
}
