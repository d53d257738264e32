package cn.gallatec.base.data;

import org.springframework.data.repository.NoRepositoryBean;

/**
 *  Repository 基本接口
 * @param <E>
 */
@NoRepositoryBean
public interface BasicRepository<E> extends ProjectJpaRepository<E, Long> {

}
