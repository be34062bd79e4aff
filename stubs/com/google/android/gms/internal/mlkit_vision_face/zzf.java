// Stands for ML Kit's internal face parcel of the thin model (not served): center, size, angles,
// landmarks, probabilities and contours as Face reads them.
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzf {
    public int zzb;
    public float zzc;
    public float zzd;
    public float zze;
    public float zzf;
    public float zzg;
    public float zzh;
    public float zzi;
    public zzn[] zzj = new zzn[0];
    public float zzk;
    public float zzl;
    public float zzm;
    public zzd[] zzn = new zzd[0];
}
