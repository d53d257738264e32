package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicRepository;
import cn.gallatec.base.entity.Organize;

/**
 * 省市区
 */
public interface OrganizeRepository extends BasicRepository<Organize> {
}
