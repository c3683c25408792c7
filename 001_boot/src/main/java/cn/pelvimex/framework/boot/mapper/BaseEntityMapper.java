/*
 * Two-way conversion contract between a DTO type D and an entity type E, for single objects, lists
 * and sets.
 */
package cn.pelvimex.framework.boot.mapper;

import java.util.List;
import java.util.Set;

/**
 * @param <D> DTO
 * @param <E> ENTITY
 */
public interface BaseEntityMapper<D, E> {

    E toEntity(D dto);

    D toDto(E entity);

    List<E> toEntity(List<D> dtoList);

    List<D> toDto(List<E> entityList);

    Set<E> toEntity(Set<D> dtoList);

    Set<D> toDto(Set<E> entityList);
}
