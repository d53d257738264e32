package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicStringRepository;
import cn.gallatec.base.entity.Log;

/**
 * 日志
 */
public interface LogRepository extends BasicStringRepository<Log> {
}
