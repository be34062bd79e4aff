// Stands for ML Kit's internal logger handle (not served): names the library that logs.
package com.google.android.gms.internal.mlkit_vision_common;

public final class zzhx {
    private final String name;

    private zzhx(String name) {
        this.name = name;
    }

    public static zzhx zza(String name) {
        return new zzhx(name);
    }
}
