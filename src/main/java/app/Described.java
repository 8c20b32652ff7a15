/*
 * Runtime-retained annotation carrying one optional string value, itself marked with
 * AnnotationType.
 */
package app;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@AnnotationType
public @interface Described {
    String value() default "";
}
