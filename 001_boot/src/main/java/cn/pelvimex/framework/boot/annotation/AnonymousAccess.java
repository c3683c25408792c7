/*
 * Marker annotation with no attributes, kept at runtime and allowed only on methods, so its mere
 * presence is what matters.
 */
package cn.pelvimex.framework.boot.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AnonymousAccess {
}
