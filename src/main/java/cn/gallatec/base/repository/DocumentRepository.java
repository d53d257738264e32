package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicRepository;
import cn.gallatec.base.entity.Document;

/**
 * 文件
 */
public interface DocumentRepository extends BasicRepository<Document> {
}
