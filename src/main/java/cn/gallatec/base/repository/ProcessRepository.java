package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicRepository;
import cn.gallatec.base.entity.Process;

/**
 * 故障处理进程
 */
public interface ProcessRepository extends BasicRepository<Process> {
}
