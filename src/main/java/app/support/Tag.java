/*
 * Marker annotation with no elements, allowed only on other annotation types and kept at run time
 * for reflection.
 */
package app.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import meta.VersionInfo;

@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@VersionInfo(version = "1.6")
public @interface Tag {
    
}
