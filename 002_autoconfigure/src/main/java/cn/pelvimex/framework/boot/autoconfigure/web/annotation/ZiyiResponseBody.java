/*
 * Marker asking the wrapping advice to wrap return values; placed on a type, it covers every
 * handler method there.
 */
package cn.pelvimex.framework.boot.autoconfigure.web.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@Documented
public @interface ZiyiResponseBody {
}
