/*
 * Runtime-retained, documented annotation for method parameters, carrying a name string that is
 * empty by default and a format string defaulting to "binary".
 */
package app;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ParamName {
    String format() default "binary";
    String value() default "";
}
