package cn.pelvimex.framework.boot.mapper;

import java.util.List;
import java.util.Set;

/**
 * ZiyiEntityMapper
 *
 * 实体转换接口
 *
 */
public interface ZiyiEntityMapper<D, E> {

    /**
     * 转换为实体
     *
     * @param dto DTO
     * @return 实体
     */
    E toEntity(D dto);

    /**
     * 转换为DTO
     *
     * @param entity 实体
     * @return DTO
     */
    D toDto(E entity);

    /**
     * 转换为实体Collection
     *
     * @param dtoList DTO Collection
     * @return 实体Collection
     */
    List<E> toEntity(List<D> dtoList);

    /**
     * 转换为DTO Collection
     *
     * @param entityList 实体Collection
     * @return DTO Collection
     */
    List<D> toDto(List<E> entityList);

    /**
     * 转换为实体Collection
     *
     * @param dtoSet DTO Collection
     * @return 实体Collection
     */
    Set<E> toEntity(Set<D> dtoSet);

    /**
     * 转换为DTO Collection
     *
     * @param entitySet 实体Collection
     * @return DTO Collection
     */
    Set<D> toDto(Set<E> entitySet);
}
