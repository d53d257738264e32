package cn.gallatec.base.service;

import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.vo.WareVO;

/**
 * 资源服务
 *
 */
public interface WareService {

    /**
     * 根据资源id获取资源
     * @param wareVo
     * @return
     */
    ApiResult getById(WareVO wareVo);


    /**
     * 根据内容获取资源
     *  wareVo :内容模糊查询
     * @return 分页
     */
    ApiResult getByContent(WareVO wareVo,Integer pageNumber, Integer pageSize);


}
