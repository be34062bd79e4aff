/*
 * Immutable pairing of a landmark type code with its position. The constructor is package-private,
 * so instances come only from this package, such as from Face. The ten type constants run from 0
 * to 11 with 2 and 8 unused, the same set Face accepts, and toString prints the type and position.
 */
package com.google.mlkit.vision.face;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.mlkit_vision_face.zzu;
import com.google.android.gms.internal.mlkit_vision_face.zzv;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FaceLandmark {
    /**
     * These are the codes stored as the type and used as SparseArray keys in Face; changing one
     * would stop Face from accepting it unless isLandmarkType changes too.
     */
    public static final int LEFT_EAR = 3;
    public static final int MOUTH_BOTTOM = 0;
    public static final int RIGHT_MOUTH = 11;
    public static final int NOSE_BASE = 10;
    public static final int LEFT_MOUTH = 5;
    public static final int LEFT_EYE = 4;
    public static final int RIGHT_CHEEK = 9;
    public static final int RIGHT_EYE = 7;
    public static final int LEFT_CHEEK = 1;
    public static final int RIGHT_EAR = 6;

    private final int type;
    private final PointF position;

    @Override
    @RecentlyNonNull
    public String toString() {
        zzu helper = zzv.zza("FaceLandmark");
        helper.zzd("type", this.type);
        helper.zza("position", this.position);
        return helper.toString();
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface LandmarkType {
    }

    /**
     * The PointF is stored as passed, not copied, and getPosition returns that same mutable
     * object, so changing its x or y changes this landmark.
     */
    FaceLandmark(@LandmarkType int type, @NonNull PointF position) {
        this.type = type;
        this.position = position;
    }

    @LandmarkType
    public int getType() {
        return this.type;
    }

    @NonNull
    public PointF getPosition() {
        return this.position;
    }
}
