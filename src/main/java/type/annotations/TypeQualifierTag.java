/*
 * Checker Framework type qualifier for type uses and type parameters, declared a subtype of
 * TypeUseEmptyMarker and not a default.
 */
package type.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@org.checkerframework.framework.qual.SubtypeOf(TypeUseEmptyMarker.class)
public @interface TypeQualifierTag {

}
