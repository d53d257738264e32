package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicRepository;
import cn.gallatec.base.entity.Fault;

/**
 * 故障
 */
public interface FaultRepository extends BasicRepository<Fault> {
}
