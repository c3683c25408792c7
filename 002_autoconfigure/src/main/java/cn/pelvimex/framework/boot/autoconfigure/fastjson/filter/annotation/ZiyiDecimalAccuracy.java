package cn.pelvimex.framework.boot.autoconfigure.fastjson.filter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.BigDecimal;

/**
 * 设置浮点数的精度保留的注解：主要针对float、double、java.math.BigDecimal类型
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ZiyiDecimalAccuracy {
    /**
     * 尾部保存的小数位精度，默认2位
     *
     * @return 小数位精度
     */
    int scale() default 2;

    /**
     * 浮点数精度计算方式
     * 取值参考：java.math.BigDecimal中的舍入常量
     *
     * @return 浮点数精度计算方式
     */
    int roundingMode() default BigDecimal.ROUND_DOWN;
}
