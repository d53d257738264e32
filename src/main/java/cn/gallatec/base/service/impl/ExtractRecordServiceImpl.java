/*
 * Records file extractions and lists them as ExtractRecordVO pages. add saves a record with the
 * caller's id dropped. list counts the sample's matches, fetches one page and copies each entity
 * into a view object.
 */
package cn.gallatec.base.service.impl;

import cn.gallatec.base.entity.ExtractRecord;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.repository.ExtractRecordRepository;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.ExtractRecordService;
import cn.gallatec.base.vo.ExtractRecordVO;

import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExtractRecordServiceImpl implements ExtractRecordService {

    @Autowired
    ExtractRecordRepository extractRecordRepository;

    @Override
    public ApiResult add(ExtractRecord extractRecord) {
        // The caller's id is cleared, and the record returned is the one save gives back.
        extractRecord.setId(null);
        return ApiResult.ok(extractRecordRepository.save(extractRecord));
    }

    @Override
    public ApiResult<OnePage<ExtractRecordVO>> list(ExtractRecord extractRecord, Integer pageNo, Integer pageSize) {
        OnePage<ExtractRecordVO> onePage = new OnePage<>(extractRecordRepository.count(extractRecord), pageNo, pageSize);
        onePage.setList(extractRecordRepository.find(extractRecord, onePage.getStart(), onePage.getPageSize()).stream().map(record -> {
            ExtractRecordVO extractRecordVO = new ExtractRecordVO();
            // copyProperties copies only properties with the same name and a compatible type, so
            // entity fields that ExtractRecordVO lacks are left out of the answer.
            BeanUtils.copyProperties(record, extractRecordVO);
            return extractRecordVO;
        }).collect(Collectors.toList()));
        return ApiResult.ok(onePage);
    }
}
