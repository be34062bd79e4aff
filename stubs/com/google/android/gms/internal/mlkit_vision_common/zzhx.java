// Stands for ML Kit's internal logger handle (not served): for the library that logs; as nothing is
// logged, it holds nothing.
package com.google.android.gms.internal.mlkit_vision_common;

public final class zzhx {
    private zzhx() {
    }

    public static zzhx zza(String name) {
        return new zzhx();
    }
}
