/*
 * Marker read at runtime by the response-wrapping advice; a method carrying it is left unwrapped,
 * even inside a wrapped controller.
 */
package cn.pelvimex.framework.boot.autoconfigure.web.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Documented
public @interface ZiyiExcludeBody {
}
