package cn.pelvimex.framework.boot.autoconfigure.data.jpa.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.persistence.criteria.JoinType;

/**
 * @Description 用于注解查询时 参数对应 转换
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ZiyiJpaQuery {
    /**
     * 注解中属性别名，不填写则默认使用当前注解属性作为该参数
     */
    String propName() default "";

    /**
     * 注解属性的运算关系，默认 EQ（equals）
     */
    Type type() default Type.EQ;

    /**
     * 多对一、一对一关系时，多方的关联属性名
     */
    String joinName() default "";

    /**
     * 注解属性的join关系，默认 LEFT
     */
    JoinType join() default JoinType.LEFT;

    /**
     * 模糊查询时使用的属性
     */
    String blurry() default "";

    /**
     * 查询参数segment的运算枚举
     */
    enum Type {
        /**
         * equal，相等
         */
        EQ,
        /**
         * Great Than，大于
         */
        GT,
        /**
         * Great Than Equal，大于等于
         */
        GTE,
        /**
         * Less Than，小于
         */
        LT,
        /**
         * Less Than Equal，小于等于
         */
        LTE,
        /**
         * Inner Like，模糊查询
         */
        INNER_LIKE,
        /**
         * Left Like，模糊匹配左查询
         */
        LEFT_LIKE,
        /**
         * Right Like，模糊匹配右查询
         */
        RIGHT_LIKE,
        /**
         * In，范围内
         */
        IN,
        /**
         * Not Equal,不等于
         */
        NE,
        /**
         * Between Segment，查询一段范围
         */
        BETWEEN,
        /**
         * Not Null，非空查询
         */
        NOT_NULL
    }
}
