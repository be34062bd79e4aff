// Stands for ML Kit's FaceDetection entry point and its on-device face model (not served; the model
// runs on a device). As Robolectric's shadows do for the media decoder, the host's part says what
// the model sees: the faces (bounding boxes) in an image of a given size, or that it fails on it.
// In an image it was told nothing about, the model sees no face.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FaceDetection {
    private static final Map<String, Object> FINDINGS = new ConcurrentHashMap<>();

    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector() {
            @Override
            public Task<List<Face>> process(InputImage image) {
                Object found = FINDINGS.get(image.getWidth() + "x" + image.getHeight());
                if (found instanceof Exception) {
                    return Tasks.forException((Exception) found);
                }
                List<Face> faces = new ArrayList<>();
                if (found != null) {
                    for (Rect box : (Rect[]) found) {
                        faces.add(new Face(new com.google.android.gms.internal.mlkit_vision_face.zzmc(box)));
                    }
                }
                return Tasks.forResult(faces);
            }

            @Override
            public void close() {
            }
        };
    }

    /** Host's part: in an image of width x height, the model sees these faces. */
    public static void seeFaces(int width, int height, Rect... faces) {
        FINDINGS.put(width + "x" + height, faces);
    }

    /** Host's part: on an image of width x height, the model fails with this error. */
    public static void failOn(int width, int height, MlKitException error) {
        FINDINGS.put(width + "x" + height, error);
    }

    /** Host's part: the model forgets what it was told. */
    public static void reset() {
        FINDINGS.clear();
    }
}
