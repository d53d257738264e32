/*
 * Lists the processes of one fault a page at a time. A Process sample holding only faultId is
 * counted, OnePage is built from that count, and the page it describes is fetched.
 */
package cn.gallatec.base.service.impl;

import cn.gallatec.base.entity.Process;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.repository.ProcessRepository;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.ProcessService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProcessServiceImpl implements ProcessService {

    @Autowired
    ProcessRepository processRepository;

    @Override
    public ApiResult<OnePage<Process>> list(Long faultId, Integer pageNo, Integer pageSize) {
        Process sample = new Process();
        sample.setFaultId(faultId);
        OnePage<Process> onePage = new OnePage<>(processRepository.count(sample), pageNo, pageSize);
        onePage.setList(processRepository.find(sample, onePage.getStart(), onePage.getPageSize()));
        return ApiResult.ok(onePage);
    }
}
