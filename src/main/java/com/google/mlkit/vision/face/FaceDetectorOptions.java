/*
 * Holds detector settings as final fields: four mode ints, a tracking flag, a minimum face size
 * and an optional executor. The nested Builder starts from defaults (no landmarks, no contours, no
 * classifications, fast performance, tracking off, minimum size 0.1, no executor), and build
 * copies its current values into a new instance through the package-private constructor. equals
 * and hashCode cover all seven values and compare minFaceSize by bit pattern, while toString
 * prints every value but the executor.
 */
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.mlkit_vision_face.zzu;
import com.google.android.gms.internal.mlkit_vision_face.zzv;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.Executor;

public class FaceDetectorOptions {
    /**
     * The four groups reuse the same numbers, 1 for the off or fast choice and 2 for the all or
     * accurate choice, so a mode value cannot be told apart from another group's by value alone.
     */
    public static final int ACCURATE_PERFORMANCE = 2;
    public static final int ALL_CLASSIFICATIONS = 2;
    public static final int ALL_CONTOURS = 2;
    public static final int ALL_LANDMARKS = 2;
    public static final int FAST_PERFORMANCE = 1;
    public static final int NO_CLASSIFICATIONS = 1;
    public static final int NO_CONTOURS = 1;
    public static final int NO_LANDMARKS = 1;
    @LandmarkMode
    private final int landmarkMode;
    @ContourMode
    private final int contourMode;
    @ClassificationMode
    private final int classificationMode;
    @PerformanceMode
    private final int performanceMode;
    private final boolean trackingEnabled;
    private final float minFaceSize;
    @Nullable
    private final Executor executor;

    /**
     * Setters store whatever they are given without checking, and build can be called repeatedly
     * to produce separate instances from the current values.
     */
    public static class Builder {
        @Nullable
        private Executor executor;
        @LandmarkMode
        private int landmarkMode = NO_LANDMARKS;
        @ContourMode
        private int contourMode = NO_CONTOURS;
        @ClassificationMode
        private int classificationMode = NO_CLASSIFICATIONS;
        @PerformanceMode
        private int performanceMode = FAST_PERFORMANCE;
        private boolean trackingEnabled = false;
        private float minFaceSize = 0.1f;

        @NonNull
        public FaceDetectorOptions build() {
            // The tag argument is null; the constructor never reads it.
            return new FaceDetectorOptions(landmarkMode, contourMode, classificationMode,
                    performanceMode, trackingEnabled, minFaceSize, executor, null);
        }

        @NonNull
        public Builder enableTracking() {
            trackingEnabled = true;
            return this;
        }

        @NonNull
        public Builder setClassificationMode(@ClassificationMode int mode) {
            classificationMode = mode;
            return this;
        }

        @NonNull
        public Builder setContourMode(@ContourMode int mode) {
            contourMode = mode;
            return this;
        }

        @NonNull
        public Builder setLandmarkMode(@LandmarkMode int mode) {
            landmarkMode = mode;
            return this;
        }

        /**
         * If this is never called, the built options carry a null executor, which getExecutor
         * returns.
         */
        @NonNull
        public Builder setExecutor(@RecentlyNonNull Executor executor) {
            this.executor = executor;
            return this;
        }

        @NonNull
        public Builder setMinFaceSize(float minFaceSize) {
            this.minFaceSize = minFaceSize;
            return this;
        }

        @NonNull
        public Builder setPerformanceMode(@PerformanceMode int mode) {
            performanceMode = mode;
            return this;
        }
    }

    /**
     * These annotations declare no members or allowed values and are kept only in class files, so
     * they label ints for tooling but restrict nothing at run time.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface LandmarkMode {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface ContourMode {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface ClassificationMode {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface PerformanceMode {
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FaceDetectorOptions)) {
            return false;
        }
        FaceDetectorOptions options = (FaceDetectorOptions) other;
        // Comparing floatToIntBits makes NaN equal to NaN and 0.0f unequal to -0.0f, matching
        // hashCode, which hashes the same bits so equal options always hash alike.
        return Float.floatToIntBits(minFaceSize) == Float.floatToIntBits(options.minFaceSize)
                && Objects.equal(landmarkMode, options.landmarkMode)
                && Objects.equal(contourMode, options.contourMode)
                && Objects.equal(performanceMode, options.performanceMode)
                && Objects.equal(trackingEnabled, options.trackingEnabled)
                && Objects.equal(classificationMode, options.classificationMode)
                && Objects.equal(executor, options.executor);
    }

    @Override
    public int hashCode() {
        // Uses the same seven values as equals, with the size again as its bit pattern.
        return Objects.hashCode(Float.floatToIntBits(minFaceSize), landmarkMode, contourMode,
                performanceMode, trackingEnabled, classificationMode, executor);
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        // The executor is left out, so two options that differ only in executor print the same
        // text.
        zzu helper = zzv.zza("FaceDetectorOptions");
        helper.zzd("landmarkMode", landmarkMode);
        helper.zzd("contourMode", contourMode);
        helper.zzd("classificationMode", classificationMode);
        helper.zzd("performanceMode", performanceMode);
        helper.zzb("trackingEnabled", trackingEnabled);
        helper.zzc("minFaceSize", minFaceSize);
        return helper.toString();
    }

    /**
     * Stores each value exactly as passed; there is no range check on the modes or the minimum
     * size.
     */
    FaceDetectorOptions(@LandmarkMode int landmarkMode,
                        @ContourMode int contourMode,
                        @ClassificationMode int classificationMode,
                        @PerformanceMode int performanceMode,
                        boolean trackingEnabled,
                        float minFaceSize,
                        Executor executor,
                        ConstructorTag constructorTag) {
        this.landmarkMode = landmarkMode;
        this.contourMode = contourMode;
        this.classificationMode = classificationMode;
        this.performanceMode = performanceMode;
        this.trackingEnabled = trackingEnabled;
        this.minFaceSize = minFaceSize;
        this.executor = executor;
    }

    @LandmarkMode
    public final int getLandmarkMode() {
        return this.landmarkMode;
    }

    @ContourMode
    public final int getContourMode() {
        return this.contourMode;
    }

    @ClassificationMode
    public final int getClassificationMode() {
        return this.classificationMode;
    }

    @PerformanceMode
    public final int getPerformanceMode() {
        return this.performanceMode;
    }

    public final float getMinFaceSize() {
        return this.minFaceSize;
    }

    public final boolean isTrackingEnabled() {
        return this.trackingEnabled;
    }

    @RecentlyNullable
    public final Executor getExecutor() {
        return this.executor;
    }
}
