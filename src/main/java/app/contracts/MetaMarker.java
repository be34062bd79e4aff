package app.contracts;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Applies to annotation types only.
 */
@Documented
@Target(ElementType.ANNOTATION_TYPE)
public @interface MetaMarker {}
