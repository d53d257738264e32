package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicRepository;
import cn.gallatec.base.entity.Ware;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * 资源
 */
public interface WareRepository extends BasicRepository<Ware> {


    /**
     * 根据名称查询
     * @param name
     * @return
     */
    @Query(value = "select count(*) from ware  where name like %:name% and status = 0  ",nativeQuery = true)
    long findByNameCount(@Param("name") String name);


    /**
     * 根据内容查询
     * @param name
     * @param start
     * @param pageSize
     * @return
     */
    @Query(value = "select * from ware where name like %:name% and status = 0  order by sort asc limit :start,:pageSize",nativeQuery = true)
    List<Ware> findByName(@Param("name") String name,@Param("start")long start,@Param("pageSize") int pageSize);


}
