/*
 * Fastjson value filter that rounds annotated decimal fields; other value types and unannotated
 * fields pass through unchanged.
 */
package cn.pelvimex.framework.boot.autoconfigure.fastjson.filter;

import cn.pelvimex.framework.boot.autoconfigure.fastjson.filter.annotation.ZiyiDecimalAccuracy;
import cn.pelvimex.framework.boot.util.reflect.ReflectUtils;

import com.alibaba.fastjson.serializer.ValueFilter;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 按 @ZiyiDecimalAccuracy 保留 float、double、BigDecimal 字段的小数位
 */
public class ZiyiDecimalAccuracyFilter implements ValueFilter {

    @Override
    public Object process(Object object, String name, Object value) {
        if (!(value instanceof BigDecimal || value instanceof Double || value instanceof Float)) {
            return value;
        }
        // name is the output property name, which may be snake-case; getField falls back to the
        // camel-case field.
        Field field = ReflectUtils.getField(object, name);
        if (field == null || !field.isAnnotationPresent(ZiyiDecimalAccuracy.class)) {
            return value;
        }
        ZiyiDecimalAccuracy accuracy = field.getAnnotation(ZiyiDecimalAccuracy.class);
        // Rounding goes through toString so the decimal text is rounded rather than the binary
        // double: 1.005 with scale 2 and HALF_UP gives 1.01, whereas the double's exact expansion
        // would give 1.00. The value comes back as a BigDecimal.
        return new BigDecimal(value.toString()).setScale(accuracy.scale(), RoundingMode.valueOf(accuracy.roundingMode()));
    }
}
