/*
 * Joins the HasId and HasPid contracts under one shared ID type.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.core.domain;

import cn.pelvimex.framework.boot.util.ObjectUtils;

public interface SelfRelevance<ID> extends ObjectUtils.HasId<ID>, ObjectUtils.HasPid<ID> {

}
