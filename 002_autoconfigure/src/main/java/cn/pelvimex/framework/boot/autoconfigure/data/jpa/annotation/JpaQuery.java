/*
 * Field annotation kept at runtime so that reflection can read it. It says how a criteria field
 * becomes a JPA query condition: which entity property is compared, with which operator, and
 * through which join and join type.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.jpa.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.persistence.criteria.JoinType;

/**
 * @fileName JpaQuery
 * @description jpa查询条件注解
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JpaQuery {

    /**
     * 字段名称
     */
    String propName() default "";

    /**
     * 查询类型
     */
    QueryType type() default QueryType.EQ;

    /**
     * 多表查询关联属性
     */
    String joinName() default "";

    /**
     * 查询连接方式
     */
    JoinType join() default JoinType.LEFT;

    /**
     * Empty by default, like propName and joinName.
     */
    String blurry() default "";

    /**
     * 枚举查询类型
     */
    enum QueryType{
        /**
         * The default operator, used by BaseQueryCriteria.createdBy, which gives no type.
         */
        EQ,
        GT,
        GTE,
        LT,
        LTE,
        INNER_LIKE,
        LEFT_LIKE,
        RIGHT_LIKE,
        /**
         * Used on list-valued fields, such as createdBys in BaseQueryCriteria.
         */
        IN,
        NE,
        BETWEEN,
        NOT_NULL,
    }

}
