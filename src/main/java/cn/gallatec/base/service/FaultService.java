/*
 * Lists faults filtered by a FaultReq, one page at a time, as FaultVO.
 */
package cn.gallatec.base.service;

import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.vo.FaultReq;
import cn.gallatec.base.vo.FaultVO;

/**
 * 故障服务
 */
public interface FaultService {

    ApiResult<OnePage<FaultVO>> list(FaultReq faultReq, Integer pageNo, Integer pageSize);
}
