// Stands for ML Kit's internal contour parcel (not served): points and type.
package com.google.android.gms.internal.mlkit_vision_face;

import android.graphics.PointF;

public final class zzd {
    public PointF[] zza;
    public int zzb;
}
