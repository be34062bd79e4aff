/*
 * Runtime-visible annotation holding an optional text value, empty by default, and meta-marked
 * with AnnotationMarker.
 */
package app.providers;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@AnnotationMarker
public @interface Description {

  String value() default "";
}
