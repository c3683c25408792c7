/*
 * Fastjson value filter that is called for each value during serialization. A non-null BigDecimal
 * is passed to convertValue, which finds the field of the same name on the owning object. If that
 * field carries BigDecimalFormatter, the number is truncated to the annotation's scale and emitted
 * as a double; every other value is returned unchanged.
 */
package cn.pelvimex.framework.boot.sample.fastjson;

import cn.pelvimex.framework.boot.util.reflect.ReflectUtils;

import com.alibaba.fastjson.serializer.ValueFilter;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;

public class BigDecimalValueFilter implements ValueFilter {
    Logger logger = LoggerFactory.getLogger(BigDecimalValueFilter.class);

    @Override
    public Object process(Object object, String name, Object value) {
        if (!ObjectUtils.isEmpty(value) && (value instanceof BigDecimal)) {
            return convertValue(object, name, value);
        }
        return value;
    }

    Object convertValue(Object object, String name, Object value) {
        try {
            Field field = ReflectUtils.getField(object, name);
            if (field.isAnnotationPresent(BigDecimalFormatter.class)) {
                BigDecimalFormatter bigDecimalFormatter = field.getAnnotation(BigDecimalFormatter.class);
                BigDecimal decimal = (BigDecimal) value;
                System.out.println(bigDecimalFormatter.scale());
                // ROUND_DOWN truncates toward zero rather than rounding: with scale 1, 23.5599
                // becomes 23.5, and with scale 2 it becomes 23.55.
                value = decimal.setScale(bigDecimalFormatter.scale(), BigDecimal.ROUND_DOWN).doubleValue();
            }
        } catch (Exception e) {
            // On any failure the original BigDecimal is returned unformatted.
            logger.error("格式化BigDecimal字段出现异常：{}", e.getMessage());
        }
        return value;
    }
}
