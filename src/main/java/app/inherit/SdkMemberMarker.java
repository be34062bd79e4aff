/*
 * Marks types, fields, methods or constructors; itself annotated with KeepForSdk from Google Play
 * services.
 */
package app.inherit;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
@KeepForSdk
public @interface SdkMemberMarker {}
