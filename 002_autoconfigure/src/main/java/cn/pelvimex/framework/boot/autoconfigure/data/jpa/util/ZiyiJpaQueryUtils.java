/*
 * Turns an annotated criteria object into a JPA Specification by reflecting over the fields of its
 * class and superclasses and turning each non-empty annotated value into a Predicate. buildSpec
 * wraps getPredicate in a lambda; getPredicate reads each field's ZiyiJpaQuery settings,
 * optionally builds a join chain through getJoin, resolves the target path with getExpression or
 * getLikeExpression, and ANDs all collected predicates. Blurry fields instead produce one OR group
 * of contains-matches over several root attributes. Any failure while building is rethrown as a
 * ZiyiException with DAO_ERROR.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.jpa.util;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.pelvimex.framework.boot.autoconfigure.data.jpa.annotation.ZiyiJpaQuery;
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
 * 条件动态查询拼接：准备用"条件注解"作为注解，实现动态查询（包含多字段or查询）
 *
 */
public class ZiyiJpaQueryUtils {
    private static final Logger log = LoggerFactory.getLogger(ZiyiJpaQueryUtils.class);

    /**
     * Only static helpers are offered, so the class cannot be instantiated.
     */
    private ZiyiJpaQueryUtils() {
    }
    /**
     * 通用匹配符
     */
    public static final String LIKE_SYMBOL = "%";

    /**
     * 获取需要动态查询的条件
     *
     * @param criteria 条件对象
     * @param <R>      泛型
     * @param <Q>      泛型
     * @return Specification 返回查询条件
     */
    public static <R, Q> Specification<R> buildSpec(Q criteria) {
        // The intersection cast makes the lambda Serializable; the criteria object is captured, so
        // its field values are read each time the specification builds its predicate, and the
        // criteriaQuery argument is not used.
        return (Specification<R> & Serializable) (root, criteriaQuery, criteriaBuilder) -> getPredicate(root, criteria, criteriaBuilder);
    }

    /**
     * A null query yields builder.conjunction(), a predicate that is always true, so the
     * specification then places no restriction.
     */
    public static <R, Q> Predicate getPredicate(Root<R> root, Q query, CriteriaBuilder builder) {
        List<Predicate> list = new ArrayList<>();
        if (query == null) {
            return builder.conjunction();
        }
        try {
            // Subclass fields come first, followed by each superclass's declared fields up the
            // hierarchy.
            List<Field> fields = getAllFields(query.getClass(), new ArrayList<>());
            for (Field field : fields) {
                boolean accessible = field.isAccessible();
                // 设置对象的访问权限，保证对private的属性的访问
                field.setAccessible(true);
                ZiyiJpaQuery ziyiJpaQuery = field.getAnnotation(ZiyiJpaQuery.class);
                if (ziyiJpaQuery != null) {
                    String propName = ziyiJpaQuery.propName();
                    String joinName = ziyiJpaQuery.joinName();
                    String blurry = ziyiJpaQuery.blurry();
                    // A blank propName falls back to the Java field name, so a field userName with
                    // no propName filters on the entity attribute userName.
                    String attributeName = StringUtils.isBlank(propName) ? field.getName() : propName;
                    Class<?> fieldType = field.getType();
                    Object val = field.get(query);
                    // Null values, empty strings and empty collections, arrays or maps add no
                    // condition at all, whatever the query type, including NOT_NULL.
                    if (ObjectUtils.isEmpty(val)) {
                        continue;
                    }
                    Join<?, ?> join = null;
                    // Example: blurry "name,email" with value "ab" adds (name LIKE '%ab%' OR email
                    // LIKE '%ab%'); these attributes are resolved on the root, and joinName and
                    // type are not applied to this field.
                    if (ObjectUtils.isNotEmpty(blurry)) {
                        String[] blurryList = blurry.split(",");
                        List<Predicate> orPredicate = new ArrayList<>();
                        for (String blurryAttr : blurryList) {
                            orPredicate.add(builder.like(root.get(blurryAttr).as(String.class), LIKE_SYMBOL + val.toString() + LIKE_SYMBOL));
                        }
                        Predicate[] p = new Predicate[orPredicate.size()];
                        list.add(builder.or(orPredicate.toArray(p)));
                        continue;
                    }
                    if (ObjectUtils.isNotEmpty(joinName)) {
                        // Example: joinName "dept>company" joins dept from the root and then
                        // company from that join, using the annotation's join type for every hop.
                        String[] joinNames = joinName.split(">");
                        for (String name : joinNames) {
                            switch (ziyiJpaQuery.join()) {
                                case LEFT:
                                    join = getJoin(root, join, name, JoinType.LEFT, val);
                                    break;
                                case RIGHT:
                                    join = getJoin(root, join, name, JoinType.RIGHT, val);
                                    break;
                                case INNER:
                                    join = getJoin(root, join, name, JoinType.INNER, val);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // The operator is applied to the attribute on the last join when one was
                    // built, otherwise on the root entity.
                    switch (ziyiJpaQuery.type()) {
                        // 相等
                        case EQ:
                            list.add(builder.equal(getExpression(attributeName, join, root), val));
                            break;
                        // 大于
                        case GT:
                            // The raw casts let the comparison compile for any field type; at
                            // runtime the value must be Comparable, otherwise the resulting
                            // ClassCastException is rethrown as a ZiyiException.
                            list.add(builder.greaterThan((Expression) getExpression(attributeName, join, root).as(fieldType), (Comparable) val));
                            break;
                        // 大于等于
                        case GTE:
                            list.add(builder.greaterThanOrEqualTo((Expression) getExpression(attributeName, join, root).as(fieldType), (Comparable) val));
                            break;
                        // 小于
                        case LT:
                            list.add(builder.lessThan((Expression) getExpression(attributeName, join, root).as(fieldType), (Comparable) val));
                            break;
                        // 小于等于
                        case LTE:
                            list.add(builder.lessThanOrEqualTo((Expression) getExpression(attributeName, join, root).as(fieldType), (Comparable) val));
                            break;
                        // 全模糊查询
                        case INNER_LIKE:
                            // With value "ab": INNER_LIKE matches '%ab%', LEFT_LIKE matches '%ab'
                            // (text ending in ab), and RIGHT_LIKE matches 'ab%' (text starting
                            // with ab).
                            list.add(builder.like(getLikeExpression(attributeName, join, root), LIKE_SYMBOL + val.toString() + LIKE_SYMBOL));
                            break;
                        // 左模糊查询
                        case LEFT_LIKE:
                            list.add(builder.like(getLikeExpression(attributeName, join, root), LIKE_SYMBOL + val.toString()));
                            break;
                        // 右模糊查询
                        case RIGHT_LIKE:
                            list.add(builder.like(getLikeExpression(attributeName, join, root), val.toString() + LIKE_SYMBOL));
                            break;
                        case IN:
                            // The value must be a Collection, otherwise the cast fails; it
                            // produces attribute IN (values).
                            if (CollUtil.isNotEmpty((Collection<?>) val)) {
                                list.add(getExpression(attributeName, join, root).in((Collection<?>) val));
                            }
                            break;
                        case NE:
                            list.add(builder.notEqual(getExpression(attributeName, join, root), val));
                            break;
                        case NOT_NULL:
                            // Only the attribute is checked for null; the field's value matters
                            // only in that it must be non-empty for this branch to be reached.
                            list.add(builder.isNotNull(getExpression(attributeName, join, root)));
                            break;
                        case BETWEEN:
                            // Expects a List whose first two elements are the inclusive bounds,
                            // with the path cast to the first element's class; for example [1, 10]
                            // gives attribute BETWEEN 1 AND 10.
                            List<Object> between = new ArrayList<>((List<Object>) val);
                            list.add(builder.between((Expression) getExpression(attributeName, join, root).as(between.get(0).getClass()), (Comparable) between.get(0), (Comparable) between.get(1)));
                            break;
                        default:
                            break;
                    }
                }
                field.setAccessible(accessible);
            }
        } catch (Exception e) {
            // Any reflection or criteria error is logged and rethrown, so no condition is dropped
            // silently.
            log.error(e.getMessage(), e);
            throw new ZiyiException(ErrorCodeEnum.DAO_ERROR, e);
        }
        int size = list.size();
        // With no predicates collected, and() over an empty array is a conjunction, so the
        // specification matches every row.
        return builder.and(list.toArray(new Predicate[size]));
    }

    /**
     * 获取多级join
     *
     * @param root     根
     * @param join     主表
     * @param name     查询名称
     * @param joinType 连接类型
     * @param value    值
     * @param <R>      泛型注意
     * @return 多表
     */
    @SuppressWarnings("All")
    private static <R> Join<?, ?> getJoin(Root<R> root, Join<?, ?> join, String name, JoinType joinType, Object value) {
        // The first hop of a chain starts from the root because join is still null; later hops
        // extend the previous join, and the value is never null here since empty values are
        // skipped before joining.
        if (ObjectUtils.allNotNull(join, value)) {
            join = join.join(name, joinType);
        } else {
            join = root.join(name, joinType);
        }
        return join;
    }


    @SuppressWarnings("All")
    private static <T, R> Expression<T> getExpression(String attributeName, Join<?, ?> join, Root<R> root) {
        // A join produced from joinName takes precedence over the root as the source of the
        // attribute path.
        if (ObjectUtil.isNotEmpty(join)) {
            return join.get(attributeName);
        } else {
            return root.get(attributeName);
        }
    }

    @SuppressWarnings("All")
    private static <R> Expression<String> getLikeExpression(String attributeName, Join<?, ?> join, Root<R> root) {
        if (ObjectUtil.isNotEmpty(join)) {
            // Casting the path to String lets LIKE be used on attributes that are not stored as
            // text.
            return join.get(attributeName).as(String.class);
        } else {
            return root.get(attributeName).as(String.class);
        }

    }

    /**
     * Recursion stops once getSuperclass returns null after Object; every level adds its declared
     * fields to the same list that is finally returned.
     */
    private static List<Field> getAllFields(Class<?> clazz, List<Field> fields) {
        if (clazz != null) {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
            getAllFields(clazz.getSuperclass(), fields);
        }
        return fields;
    }
}
