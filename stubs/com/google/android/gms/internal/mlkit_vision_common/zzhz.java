// Stands for ML Kit's internal input-image metrics logger (not served): logs nothing.
package com.google.android.gms.internal.mlkit_vision_common;

public final class zzhz {
    private zzhz() {
    }

    public static void zza(zzhx logger, int format, int sourceType, long startTime, int height,
                           int width, int byteSize, int rotation) {
    }
}
