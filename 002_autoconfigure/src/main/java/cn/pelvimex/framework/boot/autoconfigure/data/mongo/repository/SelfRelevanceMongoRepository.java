package cn.pelvimex.framework.boot.autoconfigure.data.mongo.repository;

import cn.pelvimex.framework.boot.autoconfigure.data.core.domain.SelfRelevance;
import cn.pelvimex.framework.boot.enums.ErrorCodeEnum;
import cn.pelvimex.framework.boot.exception.ZiyiException;
import cn.pelvimex.framework.boot.util.ObjectUtils;
import cn.pelvimex.framework.boot.util.conlection.CollectionUtils;

import java.util.Collection;
import java.util.List;

/**
 * 自关联Mongo数据访问基接口
 * @param <T> 泛型实体类
 * @param <ID> 泛型实体类主键id类型
 */
public interface SelfRelevanceMongoRepository<T extends SelfRelevance<ID>,ID> extends BaseMongoRepository<T,ID> {

    /**
     * 通过实体类id集合列表获取对应实体类
     * @param ids id集合列表
     * @return 实体类集合
     */
    List<T> findByIdIn(Iterable<ID> ids);

    /**
     * 查询该节点是否存在子节点
     * @param pid 父节点id
     * @return 是否存在
     */
    boolean existsByPid(ID pid);

    /**
     * 获取该父节点的孩子节点
     * @param pid 父节点id
     * @return 孩子节点集合
     */
    List<T> findByPid(ID pid);

    /**
     * 获取该父节点id集合的孩子节点
     * @param pids 父节点id集合
     * @return 孩子节点集合
     */
    List<T> findByPidIn(Iterable<ID> pids);

    /**
     * 判定该id的父节点pid是否合法
     * @param pid 父节点id
     * @param id id
     * @param rootId 根节点
     */
    default void checkPid(ID pid, ID id, ID rootId){
        boolean exists= null==pid||pid.equals(rootId)||existsById(pid);
        if (!exists){
            throw new ZiyiException(ErrorCodeEnum.PID_NOT_EXIST);
        }
        if (id!=null&&id.equals(pid)){
            throw new ZiyiException(ErrorCodeEnum.PID_IS_SELF);
        }
    }

    /**
     * 获取该类下的所有子孙节点
     * @param ids 节点集合列表
     * @param childrenList 已获取的子孙节点
     * @return 所有子孙节点
     */
    default List<T> getAllSub(Collection<ID> ids,List<T> childrenList){
        List<T> children=findByPidIn(ids);
        if (children.isEmpty()){
            return childrenList;
        }
        ids=ObjectUtils.getIds(children);
        ids= CollectionUtils.subtractions(ids,ObjectUtils.getIds(childrenList));
        childrenList.addAll(children);
        childrenList=ObjectUtils.distinctById(childrenList);
        return getAllSub(ids,childrenList);
    }

    /**
     * 获取指定id的所有父节点
     * @param pids 父节点id集合列表
     * @param parentList 已获取的父节点
     * @return 所有父节点
     */
    default List<T> getAllParent(Collection<ID> pids,List<T> parentList){
        List<T> parent=findByIdIn(pids);
        if (parent.isEmpty()){
            return parentList;
        }
        pids=ObjectUtils.getPids(parent);
        pids= CollectionUtils.subtractions(pids,ObjectUtils.getPids(parentList));
        parentList.addAll(parent);
        parentList=ObjectUtils.distinctById(parentList);
        return getAllParent(pids,parentList);
    }
}
