/*
 * Lists faults a page at a time. The request's filters are copied onto a Fault sample, its matches
 * are counted and one page is fetched, and each fault is copied into a FaultVO.
 */
package cn.gallatec.base.service.impl;

import cn.gallatec.base.entity.Fault;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.repository.FaultRepository;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.FaultService;
import cn.gallatec.base.vo.FaultReq;
import cn.gallatec.base.vo.FaultVO;

import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FaultServiceImpl implements FaultService {

    @Autowired
    FaultRepository faultRepository;

    @Override
    public ApiResult<OnePage<FaultVO>> list(FaultReq faultReq, Integer pageNo, Integer pageSize) {
        Fault sample = new Fault();
        // deviceId and status reach the sample only where Fault has properties of those names with
        // compatible types.
        BeanUtils.copyProperties(faultReq, sample);
        OnePage<FaultVO> onePage = new OnePage<>(faultRepository.count(sample), pageNo, pageSize);
        onePage.setList(faultRepository.find(sample, onePage.getStart(), onePage.getPageSize()).stream().map(fault -> {
            FaultVO faultVO = new FaultVO();
            BeanUtils.copyProperties(fault, faultVO);
            return faultVO;
        }).collect(Collectors.toList()));
        return ApiResult.ok(onePage);
    }
}
