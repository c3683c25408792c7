/*
 * When placed on a configuration class, this annotation imports the springdoc auto-configuration
 * together with the shared page configuration; runtime retention lets Spring read the import while
 * it processes that class.
 */
package cn.pelvimex.framework.boot.autoconfigure.doc.annotation;

import cn.pelvimex.framework.boot.autoconfigure.doc.core.ZiyiPageConfiguration;
import cn.pelvimex.framework.boot.autoconfigure.doc.springdoc.ZiyiSpringdocAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@Import({ZiyiSpringdocAutoConfiguration.class, ZiyiPageConfiguration.class})
public @interface EnableZiyiSpringdoc {
}
