// Stands for ML Kit's internal MoreObjects (not served): makes a toString helper.
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzv {
    private zzv() {
    }

    public static zzu zza(String className) {
        return new zzu(className);
    }
}
