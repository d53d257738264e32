package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicStringRepository;
import cn.gallatec.base.entity.Process;

/**
 * 故障处理进程
 */
public interface ProcessRepository extends BasicStringRepository<Process> {
}
