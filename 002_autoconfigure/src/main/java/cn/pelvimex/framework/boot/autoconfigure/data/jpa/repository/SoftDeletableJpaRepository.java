package cn.pelvimex.framework.boot.autoconfigure.data.jpa.repository;

import cn.pelvimex.framework.boot.autoconfigure.data.jpa.entity.BaseSoftDeletableJpaEntity;

import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

/**
 * 通过扩展 JpaRepository 代理方法提高开发效率，解决重复劳动的问题
 * 增加 软删除的方法的功能
 *
 */
public interface SoftDeletableJpaRepository<T extends BaseSoftDeletableJpaEntity<ID>, ID>
        extends BaseJpaRepository<T, ID> {
    /**
     * 查询所有未删除的记录
     *
     * @return
     */
    @Query("select e from #{#entityName} e where e.deleteFlag=false")
    List<T> listAll();

    /**
     * 查询回收站
     *
     * @return
     */
    @Query("select e from #{#entityName} e where e.deleteFlag=true")
    List<T> recycleBin();


    /**
     * 软删除根据id,修改 deleteFlag
     *
     * @param id
     */
    @Query(value = "update #{#entityName} e set e.deleteFlag=true where e.id=?1")
    @Modifying
    void softDelete(ID id);
}
