/*
 * Base repository contract for entities keyed by String identifiers.
 */
package cn.gallatec.base.data;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface BasicStringRepository<E> extends ProjectJpaRepository<E, String> {

}
