// Stands for ML Kit's internal contour result (not served): type and points.
package com.google.android.gms.internal.mlkit_vision_face;

import android.graphics.PointF;

import java.util.List;

public abstract class zzly {
    public abstract int zza();

    public abstract List<PointF> zzb();
}
