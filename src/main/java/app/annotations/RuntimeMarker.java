/*
 * Marker annotation with no elements, kept at runtime so reflection can detect it.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.providers.AnnotationTypeTarget;

@Retention(RetentionPolicy.RUNTIME)
@AnnotationTypeTarget
public @interface RuntimeMarker {
}
