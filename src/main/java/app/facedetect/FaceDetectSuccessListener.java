/*
 * An ML Kit task success callback. The constructor captures the context of one face detection
 * request: start time, contour and classification flags, scale, the source and target bitmaps, the
 * detector and the Flutter result. When the detection task succeeds, onSuccess passes all of it,
 * with the detected faces, to MediaUtilPlugin.forwardFacesDetected.
 */
package app.facedetect;

import android.graphics.Bitmap;

import com.example.media_util.MediaUtilPlugin;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.face.FaceDetector;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

public final class FaceDetectSuccessListener implements OnSuccessListener {
  public FaceDetectSuccessListener(long startTime, boolean withContours, MethodChannel.Result result, float scale, boolean withClassification, Bitmap sourceBitmap, Bitmap targetBitmap, FaceDetector detector) {
    this.startTime = startTime;
    this.withContours = withContours;
    this.channelResult = result;
    this.scale = scale;
    this.withClassification = withClassification;
    this.sourceBitmap = sourceBitmap;
    this.targetBitmap = targetBitmap;
    this.detector = detector;
  }

  public final long startTime;
  public final boolean withContours;
  public final MethodChannel.Result channelResult;
  public final float scale;
  public final boolean withClassification;
  public final Bitmap sourceBitmap;
  public final Bitmap targetBitmap;
  public final FaceDetector detector;

  @Override
  public final void onSuccess(Object faces) {
    // OnSuccessListener is used raw, so the task result arrives as Object and is cast to List; any
    // other result type throws ClassCastException.
    MediaUtilPlugin.forwardFacesDetected(startTime, withContours, channelResult, scale, withClassification, sourceBitmap, targetBitmap, detector, (List) faces);
  }
}
