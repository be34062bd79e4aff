/*
 * Holds one detected face: its bounding box, tracking id, three Euler angles, three classification
 * probabilities, and the landmarks and contours stored by type code. Two constructors fill it from
 * two kinds of parcel, and both keep only landmark and contour types that pass isLandmarkType or
 * isContourType. Getters turn stored sentinel values into null: a probability outside 0 to 1, or a
 * tracking id of -1. getContours and getLandmarks return new lists, but getContourArray returns
 * the live contour array, and setContours replaces its contents.
 */
package com.google.mlkit.vision.face;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import app.markers.ClassMarker;
import com.google.android.gms.internal.mlkit_vision_face.zzd;
import com.google.android.gms.internal.mlkit_vision_face.zzf;
import com.google.android.gms.internal.mlkit_vision_face.zzly;
import com.google.android.gms.internal.mlkit_vision_face.zzmc;
import com.google.android.gms.internal.mlkit_vision_face.zzmi;
import com.google.android.gms.internal.mlkit_vision_face.zzn;
import com.google.android.gms.internal.mlkit_vision_face.zzu;
import com.google.android.gms.internal.mlkit_vision_face.zzv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@ClassMarker
public class Face {
    /**
     * Keyed by landmark type; a later landmark with the same type replaces the earlier one, so
     * each type holds at most one landmark.
     */
    private final SparseArray<FaceLandmark> landmarks = new SparseArray<>();
    private final SparseArray<FaceContour> contours = new SparseArray<>();
    private final Rect boundingBox;
    /**
     * Not final because clearTrackingId overwrites it with -1, the value that getTrackingId
     * reports as null.
     */
    private int trackingId;
    private final float eulerX;
    private final float eulerY;
    private final float eulerZ;
    /**
     * These three may hold values outside 0 to 1; their getters return null for those, while
     * toString prints the raw number.
     */
    private final float smileProbability;
    private final float leftEyeOpenProbability;
    private final float rightEyeOpenProbability;

    /**
     * The parcel gives the box as a centre and a full size, so each edge is centre plus or minus
     * half the size, cut to int by truncation toward zero. Example: centre x 100 and width 51 give
     * half 25.5, so left (int) 74.5 = 74 and right (int) 125.5 = 125; a negative edge such as -2.5
     * becomes -2.
     */
    public Face(@NonNull zzf faceParcel) {
        float centerX = faceParcel.zzc;
        float halfWidth = faceParcel.zze / 2.0f;
        float centerY = faceParcel.zzd;
        float halfHeight = faceParcel.zzf / 2.0f;
        this.boundingBox = new Rect(
                (int) (centerX - halfWidth),
                (int) (centerY - halfHeight),
                (int) (centerX + halfWidth),
                (int) (centerY + halfHeight));
        this.trackingId = faceParcel.zzb;
        zzn[] landmarkParcels = faceParcel.zzj;
        // Landmarks whose type isLandmarkType rejects, such as 2 or 8, are dropped without error.
        for (zzn landmarkParcel : landmarkParcels) {
            if (isLandmarkType(landmarkParcel.zzd)) {
                int type = landmarkParcel.zzd;
                PointF position = new PointF(landmarkParcel.zzb, landmarkParcel.zzc);
                this.landmarks.put(type, new FaceLandmark(type, position));
            }
        }
        zzd[] contourParcels = faceParcel.zzn;
        for (zzd contourParcel : contourParcels) {
            int type = contourParcel.zzb;
            if (isContourType(type)) {
                SparseArray<FaceContour> sparseArray = this.contours;
                PointF[] pointFArray = contourParcel.zza;
                // A contour whose point array is null makes construction throw
                // NullPointerException before anything is stored for it.
                Objects.requireNonNull(pointFArray);
                int length = pointFArray.length;
                // Capacity is the point count plus 5 plus a tenth of it, worked in long so the sum
                // cannot overflow int before being clamped to Integer.MAX_VALUE. Example: 36
                // points give 36 + 5 + 3 = 44.
                long estimatedSize = (long) length + 5L + ((long) length / 10);
                int initialCapacity = estimatedSize > 2147483647L ? Integer.MAX_VALUE : (int) estimatedSize;
                ArrayList<PointF> pointList = new ArrayList<PointF>(initialCapacity);
                Collections.addAll(pointList, pointFArray);
                FaceContour contour = new FaceContour(type, pointList);
                sparseArray.put(type, contour);
            }
        }
        // Each field reads its own parcel member, so changing one mapping affects only that angle.
        this.eulerX = faceParcel.zzi;
        this.eulerY = faceParcel.zzg;
        this.eulerZ = faceParcel.zzh;
        this.smileProbability = faceParcel.zzm;
        this.leftEyeOpenProbability = faceParcel.zzk;
        this.rightEyeOpenProbability = faceParcel.zzl;
    }

    /**
     * Here the parcel supplies a ready Rect and PointF positions, so no centre-to-edge conversion
     * is done.
     */
    public Face(@NonNull zzmc faceParcel) {
        this.boundingBox = faceParcel.zzb();
        this.trackingId = faceParcel.zza();
        for (zzmi landmarkParcel : faceParcel.zzi()) {
            if (isLandmarkType(landmarkParcel.zza())) {
                this.landmarks.put(landmarkParcel.zza(), new FaceLandmark(landmarkParcel.zza(), landmarkParcel.zzb()));
            }
        }
        for (zzly contourParcel : faceParcel.zzj()) {
            int type = contourParcel.zza();
            if (isContourType(type)) {
                this.contours.put(type, new FaceContour(type, contourParcel.zzb()));
            }
        }
        this.eulerX = faceParcel.zze();
        this.eulerY = faceParcel.zzd();
        // The Z angle from this parcel kind is stored with its sign flipped, while the other
        // constructor copies its Z value unchanged.
        this.eulerZ = -faceParcel.zzc();
        this.smileProbability = faceParcel.zzh();
        this.leftEyeOpenProbability = faceParcel.zzf();
        this.rightEyeOpenProbability = faceParcel.zzg();
    }

    /**
     * Accepts exactly the ten codes 0, 1, 3, 4, 5, 6, 7, 9, 10 and 11, the values of the
     * FaceLandmark constants; 2, 8 and any other value are rejected.
     */
    private static boolean isLandmarkType(@FaceLandmark.LandmarkType int type) {
        return type == 0 || type == 1 || type == 7 || type == 3
                || type == 9 || type == 4 || type == 10 || type == 5
                || type == 11 || type == 6;
    }

    /**
     * Accepts contour types 1 through 15 inclusive; 0 and negatives are rejected.
     */
    private static boolean isContourType(@FaceContour.ContourType int type) {
        return type <= 15 && type > 0;
    }

    @NonNull
    public Rect getBoundingBox() {
        return this.boundingBox;
    }

    public float getEulerY() {
        return this.eulerY;
    }

    public float getEulerX() {
        return this.eulerX;
    }

    public float getEulerZ() {
        return this.eulerZ;
    }

    @RecentlyNullable
    public Float getLeftEyeOpenProbability() {
        float value = this.leftEyeOpenProbability;
        // Example: a stored -1 returns null, 0.8 returns 0.8, and the bounds 0 and 1 are returned
        // as they are.
        return (value < 0 || value > 1) ? null : value;
    }

    @NonNull
    public List<FaceContour> getContours() {
        // Builds a new list in ascending type order, the order SparseArray keeps its keys;
        // changing the list does not change this face.
        List<FaceContour> list = new ArrayList<>();
        for (int i = 0; i < contours.size(); i++) {
            list.add(contours.valueAt(i));
        }
        return list;
    }

    @NonNull
    public List<FaceLandmark> getLandmarks() {
        List<FaceLandmark> list = new ArrayList<>();
        for (int i = 0; i < landmarks.size(); i++) {
            list.add(landmarks.valueAt(i));
        }
        return list;
    }

    @RecentlyNullable
    public FaceContour getContour(@FaceContour.ContourType int type) {
        // Null when no contour of this type was stored, including types the constructors filtered
        // out.
        return this.contours.get(type);
    }

    @RecentlyNullable
    public FaceLandmark getLandmark(@FaceLandmark.LandmarkType int type) {
        return this.landmarks.get(type);
    }

    @RecentlyNullable
    public Float getRightEyeOpenProbability() {
        float value = this.rightEyeOpenProbability;
        return (value < 0 || value > 1) ? null : value;
    }

    @RecentlyNullable
    public Float getSmileProbability() {
        float value = this.smileProbability;
        return (value < 0 || value > 1) ? null : value;
    }

    @RecentlyNullable
    public Integer getTrackingId() {
        int id = this.trackingId;
        // -1 is the stored marker for no tracking id.
        return id == -1 ? null : id;
    }

    /**
     * Clears first, then copies each key and contour object; the passed array itself is not kept,
     * and isContourType is not applied to these keys.
     */
    public final void setContours(@RecentlyNonNull SparseArray<FaceContour> contourArray) {
        this.contours.clear();
        for (int i = 0; i < contourArray.size(); i++) {
            this.contours.put(contourArray.keyAt(i), contourArray.valueAt(i));
        }
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        // Prints the raw fields, so a cleared tracking id shows as -1 and out-of-range
        // probabilities show as numbers rather than null.
        zzu helper = zzv.zza("Face");
        helper.zza("boundingBox", boundingBox);
        helper.zzd("trackingId", trackingId);
        helper.zzc("rightEyeOpenProbability", rightEyeOpenProbability);
        helper.zzc("leftEyeOpenProbability", leftEyeOpenProbability);
        helper.zzc("smileProbability", smileProbability);
        helper.zzc("eulerX", eulerX);
        helper.zzc("eulerY", eulerY);
        helper.zzc("eulerZ", eulerZ);
        zzu landmarkHelper = zzv.zza("Landmarks");
        // Walks 0 to 11 and keeps only valid landmark codes, so all ten keys appear, with null for
        // absent landmarks. The builder size 20 covers the 9 characters of the prefix plus the 11
        // characters of the longest int.
        for (int i = 0; i <= 11; i++) {
            if (isLandmarkType(i)) {
                int type = i;
                StringBuilder builder = new StringBuilder(20);
                builder.append("landmark_").append(type);
                String key = builder.toString();
                landmarkHelper.zza(key, getLandmark(i));
            }
        }
        helper.zza("landmarks", landmarkHelper.toString());
        zzu contourHelper = zzv.zza("Contours");
        // Emits all 15 keys, even for contours not present; 19 is the 8-character prefix plus 11
        // for the longest int.
        for (int i = 1; i <= 15; i++) {
            int type = i;
            StringBuilder builder = new StringBuilder(19);
            builder.append("Contour_").append(type);
            String key = builder.toString();
            contourHelper.zza(key, getContour(i));
        }
        helper.zza("contours", contourHelper.toString());
        return helper.toString();
    }

    @RecentlyNonNull
    public final SparseArray<FaceContour> getContourArray() {
        return this.contours;
    }

    /**
     * The argument is not read; the id always becomes -1, so getTrackingId then returns null.
     */
    public final void clearTrackingId(int trackingId) {
        this.trackingId = -1;
    }
}
