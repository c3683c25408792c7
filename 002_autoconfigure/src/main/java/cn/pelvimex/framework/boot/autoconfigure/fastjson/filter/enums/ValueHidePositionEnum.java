package cn.pelvimex.framework.boot.autoconfigure.fastjson.filter.enums;

/**
 * 隐藏的位置
 */
public enum ValueHidePositionEnum {
    /**
     * 前length个字符
     */
    FRONT,
    /**
     * 从start开始的length个字符
     */
    MIDDLE,
    /**
     * 后length个字符
     */
    BEHIND
}
