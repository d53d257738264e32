package cn.gallatec.base.service;

import cn.gallatec.base.entity.Process;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.result.ApiResult;

/**
 * 故障处理进程服务
 */
public interface ProcessService {

    /**
     * 一个故障的处理进程
     */
    ApiResult<OnePage<Process>> list(Long faultId, Integer pageNo, Integer pageSize);
}
