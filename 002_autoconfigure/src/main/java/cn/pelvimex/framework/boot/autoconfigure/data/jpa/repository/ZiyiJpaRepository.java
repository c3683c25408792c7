package cn.pelvimex.framework.boot.autoconfigure.data.jpa.repository;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * JpaRepository扩展
 *
 * @param <T>  泛型实体类
 * @param <ID> 主键类型
 */
public interface ZiyiJpaRepository<T, ID extends Serializable> extends JpaRepository<T, ID>, JpaSpecificationExecutor<T> {

    /**
     * 根据主键集合批量删除
     *
     * @param ids 需要删除的Id
     * @return List 已删除的实体列表
     */
    List<T> deleteAllByIdIn(Iterable<ID> ids);
}
