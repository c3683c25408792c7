/*
 * Extends the base repository for entities that link to a parent through a pid. It adds lookups by
 * parent id and default methods that check a parent reference and walk the tree in either
 * direction. checkPid is meant to run before a record is saved. getAllSub and getAllParent recurse
 * one tree level at a time, with one query per level. Both add their results to a mutable list
 * that the caller passes in.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.jpa.repository;

import cn.pelvimex.framework.boot.autoconfigure.data.core.domain.SelfRelevance;
import cn.pelvimex.framework.boot.enums.ErrorCodeEnum;
import cn.pelvimex.framework.boot.exception.ZiyiException;
import cn.pelvimex.framework.boot.util.ObjectUtils;
import cn.pelvimex.framework.boot.util.conlection.CollectionUtils;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * 父类定义
 */
public interface SelfRelevanceJpaRepository<T extends SelfRelevance<ID>, ID> extends BaseJpaRepository<T, ID> {


    /**
     * 判断是否有子分类
     * <p>
     * 使用方法：Assert.isTrue(existsByPid(id), "xxx");
     *
     * @param pid 父级Id
     * @return 是否有子类
     */
    boolean existsByPid(ID pid);

    /**
     * 根据父id查询
     * @param pid
     * @return
     */
    List<T> findByPid(ID pid);

    /**
     * 根据父id集合查询
     * @param pids
     * @return
     */
    List<T> findByPidIn(Iterable<ID> pids);

    /**
     * 判断pid在表中是否存在：pid 为rootId或者不存在则说明是要添加一级父类，不用判断
     * 否则pid不存在表中抛出异常
     *
     * @param pid
     * @param rootId
     * @param id
     */
    default void checkPid(ID pid, ID id, ID rootId) {
        //判断pid在表中是否存在：pid 为rootId或者不存在则说明是要添加一级父类，不用判断
        boolean exists = null == pid || Objects.equals(rootId, pid) || existsById(pid);

        // Reached only when pid is neither null nor rootId and no row has that id; a null or root
        // pid means a top-level record.
        if (!exists) {
            throw new ZiyiException(ErrorCodeEnum.PID_NOT_EXIST);
        }

        // A record cannot be its own parent; a null id (a new record) skips this check.
        if (id != null && id.equals(pid)) {
            throw new ZiyiException(ErrorCodeEnum.PID_IS_SELF);
        }
    }

    /**
     * 根据传入的所有remove的id,查找到所有的子分类
     *
     * @param ids          所有remove的id
     * @param childrenList 已找到的子分类（递归累积用）
     * @return 后代类
     */
    default List<T> getAllSub(Collection<ID> ids, List<T> childrenList) {
        // An empty result means the previous level had no children, so the collected list is
        // final.
        List<T> children = findByPidIn(ids);
        if (children.isEmpty()) {
            return childrenList;
        }
        //获取所有的孩子的ID,然后去掉已经存在的孩子的id，最后得到只有新增的孩子的id集合
        ids = ObjectUtils.getIds(children);
        // Ids already collected are removed so a cycle in the data cannot recurse forever.
        // Example: start {1} finds 2 and 3, then {2,3} finds 4, then {4} finds none, giving
        // [2,3,4].
        ids = CollectionUtils.subtractions(ids, ObjectUtils.getIds(childrenList));
        childrenList.addAll(children);
        childrenList = ObjectUtils.distinctById(childrenList);
        return getAllSub(ids, childrenList);
    }

    /**
     * 查询所有父级
     * @param pids
     * @param parentList
     * @return
     */
    default List<T> getAllParent(Collection<ID> pids,List<T> parentList){
        // findAllById returns the requested records themselves, so the starting records are
        // included. Example: {5} finds record 5 with pid 2, then {2} finds record 2, and the walk
        // stops once no record matches.
        List<T> parent = findAllById(pids);
        if (parent.isEmpty()){
            return parentList;
        }
        pids = ObjectUtils.getPids(parent);
        pids = CollectionUtils.subtractions(pids,ObjectUtils.getPids(parentList));
        parentList.addAll(parent);
        parentList = ObjectUtils.distinctById(parentList);
        return getAllParent(pids,parentList);
    }
}
