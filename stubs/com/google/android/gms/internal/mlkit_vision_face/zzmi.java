// Stands for ML Kit's internal landmark result (not served): type and position.
package com.google.android.gms.internal.mlkit_vision_face;

import android.graphics.PointF;

public abstract class zzmi {
    public abstract int zza();

    public abstract PointF zzb();
}
