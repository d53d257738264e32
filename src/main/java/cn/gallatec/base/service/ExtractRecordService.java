/*
 * Stores file extraction records and returns them filtered and paged as ExtractRecordVO, with
 * results wrapped in ApiResult.
 */
package cn.gallatec.base.service;

import cn.gallatec.base.entity.ExtractRecord;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.vo.ExtractRecordVO;

/**
 * 文件提取记录服务
 */
public interface ExtractRecordService {

    ApiResult add(ExtractRecord extractRecord);

    /**
     * 按样本筛选分页
     */
    ApiResult<OnePage<ExtractRecordVO>> list(ExtractRecord extractRecord, Integer pageNo, Integer pageSize);
}
