package cn.gallatec.base.service;

import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.vo.NodeData;

/**
 * 省市区服务
 */
public interface OrganizeService {

    /**
     * 省市区树，根节点 id 为 0，子节点是各省
     */
    ApiResult<NodeData> all();
}
