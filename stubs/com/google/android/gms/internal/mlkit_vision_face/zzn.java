// Stands for ML Kit's internal landmark parcel (not served): x, y and type.
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzn {
    public float zzb;
    public float zzc;
    public int zzd;
}
