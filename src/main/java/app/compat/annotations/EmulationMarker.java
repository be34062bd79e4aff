package app.compat.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks types and methods as emulated and/or serializable.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
@EmulationMarker
public @interface EmulationMarker {
  /** Whether the annotated element is emulated. */
  boolean emulated() default false;

  /** Whether the annotated element is marked as serializable. */
  boolean serializable() default false;
}
