package cn.pelvimex.framework.boot.autoconfigure.knife4j.annotation;

import cn.pelvimex.framework.boot.autoconfigure.knife4j.ZiyiKnife4jAutoConfiguration;
import cn.pelvimex.framework.boot.autoconfigure.knife4j.ZiyiKnife4jPageConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * @Description knife4j 文档注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
@Import({ZiyiKnife4jAutoConfiguration.class, ZiyiKnife4jPageConfiguration.class})
public @interface EnableZiyiKnife4j {
}
