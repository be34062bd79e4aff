/*
 * Runtime-retained, documented marker restricted to annotation types; RuntimeAnnotationMarker
 * carries it as a meta-annotation.
 */
package app.providers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface AnnotationTypeTarget {}
