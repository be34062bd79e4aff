/*
 * Runtime-retained, documented marker with no members, itself tagged with AnnotationTypeTarget.
 */
package app.providers;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@AnnotationTypeTarget
public @interface RuntimeAnnotationMarker {}
