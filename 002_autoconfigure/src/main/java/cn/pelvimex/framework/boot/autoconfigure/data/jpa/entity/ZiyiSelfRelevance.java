package cn.pelvimex.framework.boot.autoconfigure.data.jpa.entity;

import cn.pelvimex.framework.boot.util.ObjectUtils;

import java.io.Serializable;

/**
 * @Description 自关联实体接口
 */
public interface ZiyiSelfRelevance<ID extends Serializable> extends ObjectUtils.HasId<ID> {

	/**
	 * 获取父级ID
	 */
	ID getPid();

}
