package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicStringRepository;
import cn.gallatec.base.entity.Fault;

/**
 * 故障
 */
public interface FaultRepository extends BasicStringRepository<Fault> {
}
