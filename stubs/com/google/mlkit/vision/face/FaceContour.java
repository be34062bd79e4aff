// Stands for ML Kit's FaceContour (not served): a contour type and its points.
package com.google.mlkit.vision.face;

import android.graphics.PointF;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class FaceContour {
    private final int type;
    private final List<PointF> points;

    @Retention(RetentionPolicy.CLASS)
    public @interface ContourType {
    }

    public FaceContour(@ContourType int type, List<PointF> points) {
        this.type = type;
        this.points = points;
    }

    @Override
    public String toString() {
        return "FaceContour{type=" + type + ", points=" + points + "}";
    }
}
