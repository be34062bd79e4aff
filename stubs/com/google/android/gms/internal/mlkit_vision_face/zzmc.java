// Stands for ML Kit's internal face result of the bundled model (not served). The detector stand-in
// makes one per face the model sees: its bounding box, with no tracking id (-1), zero angles, no
// probabilities (-1), landmarks or contours, as with the options the plugin sets.
package com.google.android.gms.internal.mlkit_vision_face;

import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

public final class zzmc {
    private final Rect boundingBox;

    public zzmc(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public int zza() {
        return -1;
    }

    public Rect zzb() {
        return new Rect(boundingBox);
    }

    public float zzc() {
        return 0f;
    }

    public float zzd() {
        return 0f;
    }

    public float zze() {
        return 0f;
    }

    public float zzf() {
        return -1f;
    }

    public float zzg() {
        return -1f;
    }

    public float zzh() {
        return -1f;
    }

    public List<zzmi> zzi() {
        return Collections.emptyList();
    }

    public List<zzly> zzj() {
        return Collections.emptyList();
    }
}
