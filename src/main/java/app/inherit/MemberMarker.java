/*
 * Marks types, fields, methods or constructors, using default class-file retention.
 */
package app.inherit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface MemberMarker {}
