package app.contracts;

import java.lang.annotation.Annotation;

import javax.annotation.meta.When;

import androidx.annotation.Nullable;

/**
 * A mapper for the values assigned to particular annotations.
 */
public interface AnnotationMapper<A extends Annotation> {
  /**
   * May return null, and the annotation argument may itself be null.
   */
  @Nullable
  When map(@Nullable A annotation, Object value);
}
