package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicRepository;
import cn.gallatec.base.entity.Log;

/**
 * 日志
 */
public interface LogRepository extends BasicRepository<Log> {
}
