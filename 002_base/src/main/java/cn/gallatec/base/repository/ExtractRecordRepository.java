package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicStringRepository;
import cn.gallatec.base.entity.ExtractRecord;

/**
 * 文件提取记录
 */
public interface ExtractRecordRepository extends BasicStringRepository<ExtractRecord> {
}
