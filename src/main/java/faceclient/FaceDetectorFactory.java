/*
 * Cannot be instantiated. create hands back the ML Kit client for the options; FaceDetector is
 * Closeable, so the caller closes it when done.
 */
package faceclient;

import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

/**
 * Makes the face detector client for the given options.
 */
public final class FaceDetectorFactory {
    private FaceDetectorFactory() {
    }

    public static FaceDetector create(FaceDetectorOptions options) {
        return FaceDetection.getClient(options);
    }
}
