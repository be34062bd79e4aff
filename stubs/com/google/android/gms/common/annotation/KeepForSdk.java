package com.google.android.gms.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stands for Play services basement's KeepForSdk marker (not served). */
@Retention(RetentionPolicy.CLASS)
public @interface KeepForSdk {
}
