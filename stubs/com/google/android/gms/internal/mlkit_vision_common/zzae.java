// Stands for ML Kit's internal Throwables helper (not served): adds a suppressed throwable.
package com.google.android.gms.internal.mlkit_vision_common;

public final class zzae {
    private zzae() {
    }

    public static void zza(Throwable throwable, Throwable suppressed) {
        throwable.addSuppressed(suppressed);
    }
}
