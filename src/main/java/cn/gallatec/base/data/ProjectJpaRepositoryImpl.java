/*
 * Base class for repositories that extends SimpleJpaRepository with query-by-example shortcuts,
 * offset paging and partial updates. Most count, exists and find variants wrap an entity sample in
 * Example.of, so the sample's non-null fields become exact-match filters. The paged variants all
 * end in find(e, start, size, sort). update loads the stored row by the sample's id, copies fields
 * onto it and saves it. The bulk methods loop over the single-entity versions.
 */
package cn.gallatec.base.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.convert.QueryByExamplePredicateBuilder;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;
import org.springframework.transaction.annotation.Transactional;

/**
 * ProjectJpaRepository 的实现，注册为所有 Repository 的基类
 */
public class ProjectJpaRepositoryImpl<E, ID extends Serializable> extends SimpleJpaRepository<E, ID>
        implements ProjectJpaRepository<E, ID> {

    /**
     * Kept as a field because update needs it to read the id of an arbitrary entity.
     */
    private final JpaEntityInformation<E, ?> entityInformation;

    public ProjectJpaRepositoryImpl(JpaEntityInformation<E, ?> entityInformation, EntityManager entityManager) {
        super(entityInformation, entityManager);
        this.entityInformation = entityInformation;
    }

    @Override
    public long count(E e) {
        return count(Example.of(e));
    }

    @Override
    public boolean exists(E e) {
        return exists(Example.of(e));
    }

    @Override
    public E find(ID id) {
        // A null id gives null instead of the exception that findById raises.
        return id == null ? null : findById(id).orElse(null);
    }

    @Override
    public E findFirst(E e) {
        return findFirst(e, null);
    }

    @Override
    public List<E> findByIds(List<ID> ids) {
        return findAllById(ids);
    }

    @Override
    public E findFirst(E e, Sort sort) {
        // Fetches at most one row from offset 0; when sort is null, the database order decides
        // which match comes first.
        List<E> list = find(e, 0L, 1, sort);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<E> find(Long start, Integer size) {
        return find(null, start, size, null);
    }

    @Override
    public List<E> find(Long start, Integer size, Sort sort) {
        return find(null, start, size, sort);
    }

    @Override
    public List<E> find(E example) {
        return findAll(Example.of(example));
    }

    @Override
    public List<E> find(E example, Sort sort) {
        return findAll(Example.of(example), sort == null ? Sort.unsorted() : sort);
    }

    @Override
    public List<E> find(E e, Long start, Integer size) {
        return find(e, start, size, null);
    }

    /**
     * 样本为 null 时不做筛选；start 为记录偏移量
     */
    @Override
    public List<E> find(E e, Long start, Integer size, Sort sort) {
        // A null Specification adds no where clause, so every row qualifies.
        Specification<E> spec = e == null ? null
                : (root, query, builder) -> QueryByExamplePredicateBuilder.getPredicate(root, builder, Example.of(e));
        TypedQuery<E> query = getQuery(spec, sort == null ? Sort.unsorted() : sort);
        // start and size must not be null. start is a row offset, so page 3 with 10 rows per page
        // is start 20 and size 10.
        query.setFirstResult(start.intValue());
        query.setMaxResults(size);
        return query.getResultList();
    }

    @Override
    @Transactional
    public E update(E e) {
        return update(e, false);
    }

    @Override
    @Transactional
    public <S extends E> List<S> update(Iterable<S> entities) {
        List<S> result = new ArrayList<>();
        for (S entity : entities) {
            // Each element is updated with updateNull false. An entity with no stored row adds
            // null to the result list.
            result.add((S) update(entity));
        }
        return result;
    }

    @Override
    @Transactional
    public <S extends E> List<S> save(Iterable<S> entities) {
        return saveAll(entities);
    }

    /**
     * 把 e 的字段复制到库中同一主键的对象上（updateNull 为 false 时跳过 null 字段）；库中没有该对象时返回 null
     */
    @Override
    @Transactional
    public E update(E e, boolean updateNull) {
        // A null id or an id with no row gives null here, and the method returns null without
        // writing.
        E stored = find((ID) entityInformation.getId(e));
        if (stored == null) {
            return null;
        }
        BeanWrapper source = new BeanWrapperImpl(e);
        // When updateNull is false, each readable property whose value is null is skipped by the
        // copy. For example, a Device with only id and name set changes just the name on the
        // stored row.
        String[] ignored = updateNull ? new String[0] : Arrays.stream(source.getPropertyDescriptors())
                .map(descriptor -> descriptor.getName())
                .filter(name -> source.isReadableProperty(name) && source.getPropertyValue(name) == null)
                .toArray(String[]::new);
        BeanUtils.copyProperties(e, stored, ignored);
        return save(stored);
    }
}
