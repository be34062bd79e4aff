/*
 * Checker Framework type qualifier for type uses and type parameters that sits below
 * TypeUseEmptyMarker. DefaultQualifierInHierarchy makes it the qualifier applied to unannotated
 * types in that hierarchy.
 */
package type.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.SubtypeOf;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@DefaultQualifierInHierarchy
@SubtypeOf(TypeUseEmptyMarker.class)
public @interface TypeQualifierMarker {

}
