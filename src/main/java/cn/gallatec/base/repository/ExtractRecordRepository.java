package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicRepository;
import cn.gallatec.base.entity.ExtractRecord;

/**
 * 文件提取记录
 */
public interface ExtractRecordRepository extends BasicRepository<ExtractRecord> {
}
