package cn.gallatec.base.data;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * The methods taking a sample entity E query by example. Paging takes a record offset, not a page
 * number. For example, page 3 with size 10 is start 20, as given by Pageable.getStart.
 * NoRepositoryBean stops Spring Data from building a repository for this generic interface.
 */
@NoRepositoryBean
public interface ProjectJpaRepository<E, ID extends Serializable> extends JpaRepository<E, ID> {

    /**
     * 根据样本对象统计集合的大小
     * @param e
     * @return
     */
    long count(E e);

    /**
     * 根据样本对象判断对象是否存在
     * @param e
     * @return
     */
    boolean exists(E e);

    /**
     * 根据主键查询
     * @param id 主键
     * @return
     */
    E find(ID id);


    /**
     * 找出样本对象的第1个匹配对象
     * @param e
     * @return
     */
    E findFirst(E e);

    /**
     * 根据主键集合查询
     * @param ids 主键对象集合
     * @return
     */
    List<E> findByIds(List<ID> ids);

    /**
     * 按排序获取e样本的第1个对象
     * @param e 样本对象
     * @param sort 排序对象
     * @return
     */
    E findFirst(E e, Sort sort);

    /**
     * 分页获取所有对象
     * @param start 这一页的起始位置
     * @param size 需要获取对象的数量
     * @return
     */
    List<E> find(Long start, Integer size);

    /**
     * 分页获取所有对象
     * @param start 这一页的起始位置
     * @param size 需要获取对象的数量
     * @param sort 对象排序
     * @return
     */
    List<E> find(Long start, Integer size, Sort sort);

    /**
     * 获取样本的所有对象
     * @param example 样本对象
     * @return
     */
    List<E> find(E example);

    /**
     * 按排序获取样本的所有对象
     * @param example 样本对象
     * @param sort 对象排序
     * @return
     */
    List<E> find(E example, Sort sort);

    /**
     * 分页获取样本的所有对象
     * @param e
     * @param start
     * @param size
     * @return
     */
    List<E> find(E e, Long start, Integer size);

    /**
     * 分页获取样本的所有对象
     * @param e
     * @param start
     * @param size
     * @param sort
     * @return
     */
    List<E> find(E e, Long start, Integer size, Sort sort);

    /**
     * 更新对象，将对象中不为null的字段更新
     * @param e
     * @return
     */
    E update(E e);

    /**
     * 批量更新
     * @param entities
     * @param <S>
     * @return
     */
    <S extends E> List<S> update(Iterable<S> entities);

    /**
     * 批量插入
     * @param entities
     * @param <S>
     * @return
     */
    <S extends E> List<S> save(Iterable<S> entities);

    /**
     * 根据样本更新对象
     * @param e
     * @param updateNull
     * @return
     */
    public E update(E e, boolean updateNull);
}
