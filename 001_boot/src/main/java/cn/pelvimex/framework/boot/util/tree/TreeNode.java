package cn.pelvimex.framework.boot.util.tree;

import java.util.List;

/**
 * 节点定义
 *
 * @param <T>  节点
 * @param <ID> id类型
 */
public interface TreeNode<T, ID> {
	/**
	 * 获取ID
	 *
	 * @return ID
	 */
	ID getId();

	/**
	 * 获取父节点ID
	 *
	 * @return 父节点ID
	 */
	ID getPid();

	/**
	 * 设置子节点
	 *
	 * @param childrens 子节点
	 */
	void setChildren(List<T> childrens);

	/**
	 * 获取子节点
	 *
	 * @return 子节点
	 */
	List<T> getChildren();
}
