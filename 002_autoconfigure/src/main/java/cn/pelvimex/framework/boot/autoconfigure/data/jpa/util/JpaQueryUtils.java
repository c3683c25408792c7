/*
 * Turns a criteria object into a JPA Specification. buildSpec wraps getPredicate, which reads by
 * reflection every field of the criteria class and its superclasses. Each field that carries
 * @JpaQuery and has a non-empty value yields one predicate. A blurry setting ORs LIKE tests over
 * several attributes. Otherwise an optional chain of joins is built, getExpression resolves the
 * target attribute, and buildPredicate adds the comparison named by the annotation's type. All
 * predicates are ANDed, so fields left empty add no condition.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.jpa.util;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.pelvimex.framework.boot.autoconfigure.data.jpa.annotation.JpaQuery;
import cn.pelvimex.framework.boot.enums.ErrorCodeEnum;
import cn.pelvimex.framework.boot.exception.ZiyiException;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.jpa.domain.Specification;

/**
 * 解析 JpaQuery 注解
 *
 * @see JpaQuery
 *
 */
public final class JpaQueryUtils {

    private static final Logger log = LoggerFactory.getLogger(JpaQueryUtils.class);

    /**
     * like 条件的通配符
     */
    public static final String LIKE_SYMBOL = "%";

    /**
     * Holds static helpers only and is never instantiated.
     */
    private JpaQueryUtils() {
    }

    /**
     * 设置 spec 条件
     *
     * @param criteria 单表查询条件
     * @param <R>      id
     * @param <Q>      查询条件
     * @return spec
     */
    public static <R, Q> Specification<R> buildSpec(Q criteria) {
        // The intersection cast makes the lambda serializable; the criteria query argument is
        // ignored and only the predicate is built.
        return (Specification<R> & Serializable) (root, criteriaQuery, criteriaBuilder) -> getPredicate(root, criteria, criteriaBuilder);
    }

    /**
     * 获取查询的条件语句
     *
     * @param root    R
     * @param query   Q
     * @param builder CriteriaBuilder
     * @param <R>     id
     * @param <Q>     查询条件
     * @return 条件查询语句
     */
    public static <R, Q> Predicate getPredicate(Root<R> root, Q query, CriteriaBuilder builder) {
        List<Predicate> list = new ArrayList<>();
        // With no criteria object the result is an always-true conjunction, so every row matches.
        if (query == null) {
            return builder.conjunction();
        }

        try {
            // 获得数据类上的（所有）属性
            List<Field> fields = getAllFields(query.getClass(), new ArrayList<>());

            for (Field field : fields) {

                boolean accessible = field.isAccessible();
                // Private criteria fields must be opened for reflective reads; the original flag
                // is put back at the end of the loop body.
                field.setAccessible(true);

                // 获得执行属性上的 JpaQuery 注解
                JpaQuery jpaQuery = field.getAnnotation(JpaQuery.class);
                /*
                对带有 JpaQuery 注解的字段的查询
                 */
                if (jpaQuery != null) {
                    String propName = jpaQuery.propName();
                    String joinName = jpaQuery.joinName();
                    String blurry = jpaQuery.blurry();
                    // A blank propName falls back to the field's own name, so field "name" with no
                    // propName filters the entity attribute "name".
                    String attrName = StringUtils.isBlank(propName) ? field.getName() : propName;

                    // 获得属性类型
                    Class<?> fieldType = field.getType();
                    Object value = field.get(query);

                    // 检查被注解属性是否为空（字符串、集合、Map、数组）
                    if (ObjectUtils.isEmpty(value)) {
                        // commons-lang3 treats null, "", and empty arrays, collections and maps as
                        // empty; such fields add no condition.
                        continue;
                    }

                    // 模糊查询,如果模糊的字段不为NULL
                    if (ObjectUtils.isNotEmpty(blurry)) {
                        // Example: blurry "name,code" with value "ab" gives name like %ab% OR code
                        // like %ab%.
                        String[] blurryList = blurry.split(",");
                        List<Predicate> orPredicate = new ArrayList<Predicate>();
                        for (String blurryAttr : blurryList) {
                            orPredicate.add(builder.like(root.get(blurryAttr).as(String.class), LIKE_SYMBOL + value + LIKE_SYMBOL));
                        }
                        Predicate[] p = new Predicate[orPredicate.size()];
                        // 添加到条件列表中
                        list.add(builder.or(orPredicate.toArray(p)));
                        // A blurry field skips joins and its type setting entirely.
                        continue;
                    }

                    // 模糊查询,如果模糊的字段为NULL
                    Join<?, ?> join = null;
                    // 存在关联查询，以 > 分割
                    if (ObjectUtils.isNotEmpty(joinName)) {
                        // Example: joinName "dept>company" joins dept from the root, then company
                        // from dept, and the attribute is read from company.
                        String[] joinNames = joinName.split(">");
                        for (String name : joinNames) {
                            // 根据连接的类型，创建相应的 左关联、右关联、内连接
                            switch (jpaQuery.join()) {
                                case LEFT:
                                    join = getJoin(root, join, name, JoinType.LEFT, value);
                                    break;
                                case RIGHT:
                                    join = getJoin(root, join, name, JoinType.RIGHT, value);
                                    break;
                                case INNER:
                                    join = getJoin(root, join, name, JoinType.INNER, value);
                                    break;
                            }
                        }
                    }

                    // 返回一个可以将指定属性的值解析为指定类型的表达式结果
                    Expression<?> expression = getExpression(attrName, join, root);
                    // 构造 entity 的 Predicate，并且添加到条件列表中
                    buildPredicate(builder, list, jpaQuery, fieldType, value, expression);
                }
                // Restores the accessibility flag saved before the read.
                field.setAccessible(accessible);
            }
        } catch (Exception e) {
            // A failure fails the query, so no condition is dropped silently.
            log.error(e.getMessage(), e);
            // Any reflection or criteria error is logged and rethrown as DAO_ERROR with the
            // original cause.
            throw new ZiyiException(ErrorCodeEnum.DAO_ERROR, e);
        }

        // 获取构造好的查询条件
        int size = list.size();
        // When no field produced a condition, and() over an empty array yields true.
        return builder.and(list.toArray(new Predicate[size]));
    }

    /**
     * 构造 entity 的 Predicate
     *
     * @param builder    构造
     * @param list       判断条件
     * @param jpaQuery   单表查询注解
     * @param fieldType  属性类型
     * @param value      属性值
     * @param expression 结果表达式
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void buildPredicate(CriteriaBuilder builder, List<Predicate> list, JpaQuery jpaQuery, Class<?> fieldType, Object value, Expression<?> expression) {
        // For GT through LTE the value must be Comparable, and the expression is cast to the
        // field's declared type before comparing.
        switch (jpaQuery.type()) {
            case EQ://相等
                list.add(builder.equal(expression, value));
                break;
            case GT://大于
                list.add(builder.greaterThan((Expression) expression.as(fieldType), (Comparable) value));
                break;
            case GTE://大于等于
                list.add(builder.greaterThanOrEqualTo((Expression) expression.as(fieldType), (Comparable) value));
                break;
            case LT://小于
                list.add(builder.lessThan((Expression) expression.as(fieldType), (Comparable) value));
                break;
            case LTE://小于等于
                list.add(builder.lessThanOrEqualTo((Expression) expression.as(fieldType), (Comparable) value));
                break;
            case INNER_LIKE://中模糊查询
                // LIKE patterns use value.toString(), so a value of 5 under INNER_LIKE becomes
                // %5%.
                list.add(builder.like(expression.as(String.class), LIKE_SYMBOL + value + LIKE_SYMBOL));
                break;
            case LEFT_LIKE://左模糊查询：%get
                list.add(builder.like(expression.as(String.class), LIKE_SYMBOL + value));
                break;
            case RIGHT_LIKE://右模糊查询：get%
                list.add(builder.like(expression.as(String.class), value + LIKE_SYMBOL));
                break;
            case IN:
                // The value must be a Collection; any other type fails the cast, and the catch in
                // getPredicate turns that into DAO_ERROR.
                if (CollUtil.isNotEmpty((Collection<?>) value)) {
                    list.add(expression.in((Collection<?>) value));
                }
                break;
            case NE://不相等
                list.add(builder.notEqual(expression, value));
                break;
            case NOT_NULL://不为空
                // The value is not used here, but the field must still be non-empty for this test
                // to be added.
                list.add(builder.isNotNull(expression));
                break;
            case BETWEEN://区间
                // The value must be a List with at least two elements; element 0 is the lower
                // bound, element 1 the upper, and element 0's class sets the cast type.
                List<?> between = new ArrayList<>((List<?>) value);
                list.add(builder.between((Expression) expression
                                .as(between.get(0).getClass()),
                        (Comparable) between.get(0),
                        (Comparable) between.get(1)));
                break;
            // Types not handled above add no condition.
            default:
                break;
        }
    }

    /**
     * 构造 From 对象（左关联、右关联、内连接）
     *
     * @param root     root
     * @param join     From
     * @param name     连接字段
     * @param joinType 连接类型
     * @param value    属性值
     * @param <R>      连接查询类
     * @return 链接查询from对象
     */
    private static <R> Join<?, ?> getJoin(Root<R> root, Join<?, ?> join, String name, JoinType joinType, Object value) {
        // The first name in a chain joins from the root; each later name joins from the previous
        // join.
        if (ObjectUtils.allNotNull(join, value)) {// 当前关联表不为 null
            join = join.join(name, joinType);
        } else {
            join = root.join(name, joinType);
        }
        return join;
    }

    /**
     * 返回一个可以将指定属性的值解析为指定类型的{@link Expression}
     *
     * @param attrName 属性名
     * @param join     From
     * @param root     root
     * @param <T>      属性类
     * @param <R>      from类
     * @return 返回一个可以将指定属性的值解析为指定类型的{@link Expression}
     */
    private static <T, R> Expression<T> getExpression(String attrName, Join<?, ?> join, Root<R> root) {
        // 如果关联对象不为空，从关联对象上获取属性，并转换为<T>类型
        if (ObjectUtil.isNotEmpty(join)) {
            // When a join chain exists, the attribute is resolved on the last joined entity,
            // otherwise on the root.
            return join.get(attrName);
        }
        return root.get(attrName);
    }

    /**
     * 获取class对象中的所有属性
     *
     * @param clazz
     * @param fields
     * @return
     */
    private static List<Field> getAllFields(Class<?> clazz, List<Field> fields) {
        // Declared fields are collected subclass first, then each superclass up the hierarchy.
        if (clazz != null) {
            //获取当前class对象中的所有属性
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
            //递归，获取该class对象的父class对象中的所有属性
            getAllFields(clazz.getSuperclass(), fields);
        }
        return fields;
    }

}
