// Stands for ML Kit's internal toString helper (not served): "Name{key=value, ...}".
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzu {
    private final StringBuilder text;
    private boolean first = true;

    zzu(String className) {
        text = new StringBuilder(className).append('{');
    }

    public zzu zza(String name, Object value) {
        if (!first) {
            text.append(", ");
        }
        first = false;
        text.append(name).append('=').append(value);
        return this;
    }

    public zzu zzb(String name, boolean value) {
        return zza(name, String.valueOf(value));
    }

    public zzu zzc(String name, float value) {
        return zza(name, String.valueOf(value));
    }

    public zzu zzd(String name, int value) {
        return zza(name, String.valueOf(value));
    }

    @Override
    public String toString() {
        return text + "}";
    }
}
