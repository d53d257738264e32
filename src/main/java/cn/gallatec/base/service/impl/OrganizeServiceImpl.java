/*
 * Builds the whole organisation tree from one read. Every row, ordered by id, is grouped under its
 * parent id, with a null parent filed under 0. attach then walks down from a root with id 0. For
 * rows 1 (no parent), 2 (parent 1) and 3 (parent 1) the map is {0:[1], 1:[2, 3]}, so the root gets
 * 1, and 1 gets 2 and 3.
 */
package cn.gallatec.base.service.impl;

import cn.gallatec.base.entity.Organize;
import cn.gallatec.base.repository.OrganizeRepository;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.OrganizeService;
import cn.gallatec.base.vo.NodeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class OrganizeServiceImpl implements OrganizeService {

    @Autowired
    OrganizeRepository organizeRepository;

    @Override
    public ApiResult<NodeData> all() {
        Map<Long, List<NodeData>> children = new HashMap<>();
        for (Organize organize : organizeRepository.findAll(Sort.by("id"))) {
            NodeData node = new NodeData();
            node.setId(organize.getId());
            node.setName(organize.getName());
            children.computeIfAbsent(Objects.isNull(organize.getParentId()) ? 0L : organize.getParentId(), key -> new ArrayList<>()).add(node);
        }
        NodeData root = new NodeData();
        root.setId(0L);
        attach(root, children);
        return ApiResult.ok(root);
    }

    private void attach(NodeData node, Map<Long, List<NodeData>> children) {
        // getOrDefault gives leaves an empty list rather than null; a row whose parent id is not
        // present is never reached from the root.
        node.setChildren(children.getOrDefault(node.getId(), new ArrayList<>()));
        node.getChildren().forEach(child -> attach(child, children));
    }
}
