/*
 * Serves media helpers to Dart over the "media_util" method channel: image orientation, video
 * size, duration and thumbnails, face detection with ML Kit, gray-mask composing,
 * transparent-pixel ratio, MP4-to-GIF conversion, saving to the gallery and a video check.
 * onMethodCall dispatches on the method name and sends most work to a shared cached thread pool,
 * while mp4ToGif gets a thread of its own. Background handlers post their replies to the main
 * looper through one shared Handler. setup must run first, through registerWith or
 * onAttachedToActivity, because it creates the channel and stores the context that the saving and
 * face-detection paths read.
 */
package com.example.media_util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.example.media_util.utils.BitmapFrames;
import com.example.media_util.utils.BitmapKits;
import com.example.media_util.utils.GifEncoder;
import com.example.media_util.utils.ImageSize;
import com.example.media_util.utils.VideoUtils;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.facedetect.FaceDetectSuccessListener;

import faceclient.FaceDetectorFactory;

/**
 * Implements both the old Registrar entry point (registerWith) and the FlutterPlugin/ActivityAware
 * lifecycle, so either embedding ends up calling setup.
 */
public class MediaUtilPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {
    private static final String LOG_TAG = "MediaUtilPlugin";
    /**
     * Shared by every instance. A cached pool starts a thread for each concurrent call that finds
     * no idle thread, so simultaneous channel calls do not queue behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper because Flutter requires MethodChannel.Result replies on the
     * platform thread. Every worker handler hands its reply to this Handler rather than answering
     * from the pool thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Old-embedding registration. It publishes this instance and wires it to the registrar's
     * context and messenger.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (registrar.activity() == null) {
            // If a background flutter view tries to register the plugin, there will be no activity from the registrar,
            // so the registering process stops immediately.
            return;
        }

        Activity activity = registrar.activity();
        MediaUtilPlugin instance = new MediaUtilPlugin();
        registrar.publish(instance);
        instance.setup(
                registrar.context(),
                activity,
                registrar.messenger()
        );
    }

    /**
     * Set only in setup. It supplies the package name for gallery inserts and the content resolver
     * for face detection, so those calls fail if they run before setup.
     */
    private Context context;
    private Activity activity;
    private MethodChannel channel;
    /**
     * Kept from onAttachedToEngine so the activity callbacks can read the application context and
     * messenger. It is null after onDetachedFromEngine.
     */
    private FlutterPluginBinding pluginBinding;

    /**
     * Each call builds a new MethodChannel named "media_util" on the given messenger and makes
     * this instance its handler, so a reattach registers the handler again.
     */
    private void setup(final Context context, final Activity activity, final BinaryMessenger messenger) {
        this.context = context;
        this.activity = activity;
        channel = new MethodChannel(messenger, "media_util");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
        // getPlatformVersion is answered inline on the calling thread. Every other known name is
        // handed off to a worker, and unknown names get notImplemented.
        switch (call.method) {
            case "getPlatformVersion":
                result.success("Android " + android.os.Build.VERSION.RELEASE);
                break;
            case "getOrientation":
                executor.submit(() -> handleGetOrientation(call, result));
                break;
            case "getVideoSize":
                executor.submit(() -> handleGetVideoSize(call, result));
                break;
            case "getMediaDuration":
                executor.submit(() -> handleGetMediaDuration(call, result));
                break;
            case "getVideoThumb":
                executor.submit(() -> handleGetVideoThumb(call, result));
                break;
            case "faceCountDetect":
                executor.submit(() -> handleFaceCountDetect(call, result));
                break;
            case "faceDetect":
                executor.submit(() -> handleFaceDetect(call, result));
                break;
            case "tryFaceDetect":
                executor.submit(() -> handleTryFaceDetect(call, result));
                break;
            // 合成灰度遮罩 & 透明度处理
            case "composeGrayMask":
                executor.submit(() -> handleComposeGrayMask(call, result));
                break;
            case "getImageTransPercent":
                executor.submit(() -> handleImageTransPercent(call, result));
                break;
            case "mp4ToGif":
                // Not submitted to the executor: handleMp4ToGif starts a dedicated Thread for the
                // long encode loop.
                handleMp4ToGif(call, result);
                break;
            case "saveImage":
                executor.submit(() -> saveImage(call, result));
                break;
            case "saveVideo":
                executor.submit(() -> saveVideo(call, result));
                break;
            case "isVideo":
                executor.submit(() -> handleIsVideo(call, result));
                break;
            default:
                result.notImplemented();
        }
    }

    /**
     * Reads "videoPath" from the argument map and replies with the boolean from
     * VideoUtils.isVideo.
     */
    private static void handleIsVideo(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        String videoPath = call.argument("videoPath");
        final boolean isVideo = VideoUtils.isVideo(videoPath);
        mainHandler.post(() -> replyBool(result, isVideo));
    }

    private static void replyBool(MethodChannel.Result result, boolean isVideo) {
        result.success(isVideo);
    }

    //保存视频
    private void saveVideo(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        String path = call.argument("path");
        String savedPath = VideoUtils.insertVideo2DCIM(context, context.getPackageName(), path, "desc");

        Map<String, Object> reply = new HashMap<>();
        reply.put("error", 0);
        reply.put("msg", "");
        if (savedPath != null) {
            reply.put("path", savedPath);
        }
        mainHandler.post(() -> replyMap(result, reply));
    }

    private static void replyMap(MethodChannel.Result result, Map<String, Object> reply) {
        result.success(reply);
    }

    /**
     * Same reply shape as saveVideo: error 0, empty msg, and "path" only when the insert returned
     * one.
     */
    private void saveImage(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        String path = call.argument("path");
        String savedPath = VideoUtils.insertPhoto2DCIM(context, context.getPackageName(), path, "desc");

        Map<String, Object> reply = new HashMap<>();
        reply.put("error", 0);
        reply.put("msg", "");
        if (savedPath != null) {
            reply.put("path", savedPath);
        }
        mainHandler.post(() -> replyMapResult(result, reply));
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        this.pluginBinding = binding;
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        this.pluginBinding = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Relies on onAttachedToEngine having stored pluginBinding first; otherwise pluginBinding
        // is null here.
        setup(
                pluginBinding.getApplicationContext(),
                binding.getActivity(),
                pluginBinding.getBinaryMessenger()
        );
    }

    @Override
    public void onDetachedFromActivity() {
        // Only the activity reference is dropped. The context and channel set in setup stay in
        // place, so channel calls keep working.
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        setup(
                pluginBinding.getApplicationContext(),
                binding.getActivity(),
                pluginBinding.getBinaryMessenger()
        );
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    /**
     * Replies with the orientation integer that VideoUtils computes from the file at "path".
     */
    private static void handleGetOrientation(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        String imagePath = call.argument("path");
        final int orientation = VideoUtils.getImageRealOrientation(imagePath);
        mainHandler.post(() -> replyInt(result, orientation));
    }

    private static void replyInt(MethodChannel.Result result, int orientation) {
        result.success(orientation);
    }

    /**
     * Width and height are sent as strings. A null or empty "videoPath" skips VideoUtils and
     * replies with "0" for both.
     */
    private static void handleGetVideoSize(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        String videoPath = call.argument("videoPath");
        final Map<String, String> resultMap = new HashMap();
        if (!TextUtils.isEmpty(videoPath)) {
            ImageSize videoSize = VideoUtils.getVideoSize(videoPath);
            resultMap.put("width", String.valueOf(videoSize.getWidth()));
            resultMap.put("height", String.valueOf(videoSize.getHeight()));
        } else {
            resultMap.put("width", "0");
            resultMap.put("height", "0");
        }

        mainHandler.post(() -> replyMapSize(result, resultMap));
    }

    private static void replyMapSize(MethodChannel.Result result, Map<String, String> resultMap) {
        result.success(resultMap);
    }

    private static void handleGetMediaDuration(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        String mediaPath = call.argument("mediaPath");
        if (!TextUtils.isEmpty(mediaPath)) {
            // The duration is turned into a string by concatenation. A null or empty path replies
            // "0" without touching the file.
            String time = "" + VideoUtils.getDuration(mediaPath);
            mainHandler.post(() -> replyString(result, time));
        } else {
            mainHandler.post(() -> replyZeroString(result));
        }
    }

    private static void replyZeroString(MethodChannel.Result result) {
        result.success("0");
    }

    private static void replyString(MethodChannel.Result result, String time) {
        result.success(time);
    }

    /**
     * Both "videoPath" and "catchPath" must be non-empty. Otherwise the reply is an empty string,
     * and the thumbnail path from VideoUtils is returned as is.
     */
    private static void handleGetVideoThumb(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        String videoPath = call.argument("videoPath");
        String catchImagePath = call.argument("catchPath");

        if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(catchImagePath)) {
            String thumbPath = VideoUtils.getVideoThumb(videoPath, catchImagePath);
            mainHandler.post(() -> replyStringResult(result, thumbPath));
        } else {
            mainHandler.post(() -> replyEmptyString(result));
        }
    }

    private static void replyEmptyString(MethodChannel.Result result) {
        result.success("");
    }

    private static void replyStringResult(MethodChannel.Result result, String thumbPath) {
        result.success(thumbPath);
    }

    // ============ 合成灰度遮罩 ============
    private static void handleComposeGrayMask(@NonNull MethodCall call,
                                              @NonNull final MethodChannel.Result result) {
        String oriImagePath = call.argument("oriImagePath");
        String grayImagePath = call.argument("grayImagePath");
        // Either path missing makes the reply false before any decoding. Otherwise both files are
        // decoded and the boolean from applyLuminanceMask is returned.
        if (TextUtils.isEmpty(oriImagePath) || TextUtils.isEmpty(grayImagePath)) {
            mainHandler.post(() -> replyFalseNoPath(result));
            return;
        }
        Bitmap oriBitmap = BitmapFactory.decodeFile(oriImagePath);
        Bitmap grayBitmap = BitmapFactory.decodeFile(grayImagePath);
        boolean ok = BitmapKits.applyLuminanceMask(oriBitmap, grayBitmap, grayImagePath);
        mainHandler.post(() -> replyBoolResult(result, ok));
    }

    private static void replyFalseNoPath(MethodChannel.Result result) {
        result.success(false);
    }

    private static void replyBoolResult(MethodChannel.Result result, boolean value) {
        result.success(value);
    }

    // ============ 统计透明像素百分比 ============
    private static void handleImageTransPercent(@NonNull MethodCall call,
                                                @NonNull final MethodChannel.Result result) {
        String savePath = call.argument("savePath");
        // Replies with the float that getTransparentPixelRatio returns for the file at "savePath",
        // unchanged.
        float percent = BitmapKits.getTransparentPixelRatio(savePath, 200);
        mainHandler.post(() -> replyFloat(result, percent));
    }

    private static void replyFloat(MethodChannel.Result result, float percent) {
        result.success(percent);
    }

    /**
     * Here call.arguments is the image path string itself, not a map. The flags (false, true) make
     * detectFaces reply with a face count.
     */
    private void handleFaceCountDetect(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        String imagePath = (String) call.arguments;
        detectFaces(imagePath, false, true, result);
    }

    /**
     * Flags (false, false) make detectFaces reply with a boolean that is true when at least one
     * face is found.
     */
    private void handleFaceDetect(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        String imagePath = (String) call.arguments;
        detectFaces(imagePath, false, false, result);
    }

    /**
     * Flags (true, false) make detectFaces reply with the largest face's bounding box, or null.
     */
    private void handleTryFaceDetect(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        String imagePath = (String) call.arguments;
        detectFaces(imagePath, true, false, result);
    }

    /**
     * needFaceProfile takes precedence over needFaceCount in every reply branch. When both are
     * false the reply is a boolean.
     */
    private void detectFaces(String imagePath, boolean needFaceProfile, boolean needFaceCount, final MethodChannel.Result result) {
        final long startMillis = System.currentTimeMillis();

        // Fast mode with no landmarks, contours or classifications; setMinFaceSize(0.1f) is the
        // smallest face size ML Kit looks for, relative to the image.
        FaceDetectorOptions detectorOptions =
                new FaceDetectorOptions.Builder()
                        .setLandmarkMode(FaceDetectorOptions.NO_LANDMARKS)
                        .setContourMode(FaceDetectorOptions.NO_CONTOURS)
                        .setClassificationMode(FaceDetectorOptions.NO_CLASSIFICATIONS)
                        .setPerformanceMode(FaceDetectorOptions.FAST_PERFORMANCE)
                        .setMinFaceSize(0.1f)
                        .build();
        // A new detector is made for each call. onFacesDetected and onDetectFailure close it after
        // replying.
        final FaceDetector detector = FaceDetectorFactory.create(detectorOptions);

        InputImage image = null;
        Uri uri = Uri.fromFile(new File(imagePath));
        float scaleFactor = 1.0f;
        Bitmap inputBitmap = null;
        Bitmap tempBitmap = null;
        try {
            tempBitmap = BitmapKits.loadRotatedBitmap(context.getContentResolver(), uri);
            if (tempBitmap == null) {
                image = null;
            } else {
                // 缩放到 1080x1920 左右
                int width = tempBitmap.getWidth();
                int height = tempBitmap.getHeight();
                // Scales so that neither side exceeds 1080x1920. Example: 3024x4032 gives ratios
                // 2.8 and 2.1, so ratio 2.8, a 1080x1440 bitmap and scaleFactor 2.8. A 1000x1500
                // image gives ratio 0.93 and is used as is with scaleFactor 1. A ratio of exactly
                // 1 still goes through createScaledBitmap.
                float widthRatio = width / 1080f;
                float heightRatio = height / 1920f;
                float ratio = Math.max(widthRatio, heightRatio);
                if (ratio < 1.0f) {
                    inputBitmap = tempBitmap;
                } else {
                    int targetWidth = (int) (width / ratio);
                    int targetHeight = (int) (height / ratio);
                    inputBitmap = Bitmap.createScaledBitmap(tempBitmap, targetWidth, targetHeight, true);
                    scaleFactor = ratio;
                }
                // Rotation 0 is passed to ML Kit. Any rotation is expected to be already applied
                // by loadRotatedBitmap.
                image = InputImage.fromBitmap(inputBitmap, 0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Final copies so the listener and the failure lambda can capture both bitmaps for
        // recycling.
        final Bitmap loadedBitmap = tempBitmap;
        final Bitmap scaledBitmap = inputBitmap;
        if (image != null) {
            // Success goes to FaceDetectSuccessListener, which receives the timing, flags,
            // scaleFactor, bitmaps and detector. Failure goes to onDetectFailure with the same
            // state.
            detector.process(image)
                    .addOnSuccessListener(
                            new FaceDetectSuccessListener(
                                    startMillis, needFaceProfile, result, scaleFactor, needFaceCount, loadedBitmap, scaledBitmap, detector))
                    .addOnFailureListener(e -> onDetectFailure(needFaceProfile, result, needFaceCount, loadedBitmap, scaledBitmap, detector, e));
        } else {
            // No decodable image: a profile request gets null, a count request gets 0 and a plain
            // detect gets false.
            if (needFaceProfile) {
                mainHandler.post(() -> replyNoFaceResult(result));
            } else if (needFaceCount) {
                mainHandler.post(() -> replyZeroResult(result));
            } else {
                mainHandler.post(() -> replyFalseResult(result));
            }
        }
    }

    /**
     * Public static entry that passes its arguments unchanged to the private onFacesDetected,
     * giving code outside this class a way to reach it.
     */
    public static void forwardFacesDetected(long startMillis, boolean needFaceProfile, MethodChannel.Result result, float scaleFactor, boolean needFaceCount, Bitmap tempBitmap, Bitmap inputBitmap, FaceDetector detector, List<Face> faces) {
        MediaUtilPlugin.onFacesDetected(startMillis, needFaceProfile, result, scaleFactor, needFaceCount, tempBitmap, inputBitmap, detector, faces);
    }

    private static void onFacesDetected(long startMillis, boolean needFaceProfile, final MethodChannel.Result result, float scaleFactor, boolean needFaceCount, Bitmap tempBitmap, Bitmap inputBitmap, FaceDetector detector, List<Face> faces) {
        long elapsedMillis = (System.currentTimeMillis() - startMillis);
        new StringBuilder().append("MLKitDetect Success face size:").append(faces.size());
        new StringBuilder().append("MLKitDetect Recognition time:").append(elapsedMillis).append("ms");

        // Reply table. With faces: box map, count, or true. Without faces: null, 0 (the empty
        // list's size), or false.
        if (!faces.isEmpty()) {
            if (needFaceProfile) {
                // find the largest face, and return result
                int maxFaceArea = 0;
                Rect rect = null;
                for (Face face : faces) {
                    int thisArea = face.getBoundingBox().width() * face.getBoundingBox().height();
                    if (thisArea > maxFaceArea) {
                        maxFaceArea = thisArea;
                        rect = face.getBoundingBox();
                    }
                }
                // Returns early after releasing the bitmaps and detector, so the release at the
                // end of the method does not run a second time.
                if (rect == null) {
                    mainHandler.post(() -> replyNoRect(result));
                    if (tempBitmap != null) tempBitmap.recycle();
                    if (inputBitmap != null) inputBitmap.recycle();
                    detector.close();
                    return;
                }
                // Maps the box from the scaled bitmap back to the loaded one by multiplying by
                // scaleFactor after clamping negatives to 0. Example: left -5, top 100 with
                // scaleFactor 2.8 becomes left 0, top 280. Right and bottom are clamped only at 0.
                Rect realRect = new Rect(
                        (int) (Math.max(rect.left, 0) * scaleFactor),
                        (int) (Math.max(rect.top, 0) * scaleFactor),
                        (int) (Math.max(rect.right, 0) * scaleFactor),
                        (int) (Math.max(rect.bottom, 0) * scaleFactor)
                );
                // Coordinates are sent as strings under left, top, right and bottom.
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("left", String.valueOf(realRect.left));
                resultMap.put("top", String.valueOf(realRect.top));
                resultMap.put("right", String.valueOf(realRect.right));
                resultMap.put("bottom", String.valueOf(realRect.bottom));
                new StringBuilder().append("FaceRect resultMap:").append(resultMap);
                mainHandler.post(() -> replyMapResult(result, resultMap));
            } else if (needFaceCount) {
                mainHandler.post(() -> replyFaceCount(result, faces));
            } else {
                mainHandler.post(() -> replyTrueResult(result));
            }
        } else {
            if (needFaceProfile) {
                mainHandler.post(() -> replyNoFaces(result));
            } else if (needFaceCount) {
                mainHandler.post(() -> replyEmptyFaceCount(result, faces));
            } else {
                mainHandler.post(() -> replyFalseNoFaces(result));
            }
        }

        // Recycling right after posting is fine because none of the posted reply lambdas read
        // either bitmap; they capture only the result, the face list or the map.
        if (tempBitmap != null) tempBitmap.recycle();
        if (inputBitmap != null) inputBitmap.recycle();
        detector.close();
    }

    /**
     * Logs the failure and, for an MlKitException, its error code. Replies: a profile request
     * always gets null; otherwise an MlKitException gets error "14", a count request gets 0 and a
     * plain detect gets false. Then the bitmaps and detector are released.
     */
    private static void onDetectFailure(boolean needFaceProfile, final MethodChannel.Result result, boolean needFaceCount, Bitmap tempBitmap, Bitmap inputBitmap, FaceDetector detector, Exception e) {
        Log.e(LOG_TAG, "MLKitDetect Failure:" + e);
        boolean isFaceException = e instanceof MlKitException;
        if (isFaceException) {
            Log.e(LOG_TAG, "MLKitDetect ErrorCode:" + ((MlKitException) e).getErrorCode());
        }

        if (needFaceProfile) {
            mainHandler.post(() -> replyNoFaceResult(result));
        } else {
            if (isFaceException) {
                mainHandler.post(() -> replyMlKitError(result));
            } else if (needFaceCount) {
                mainHandler.post(() -> replyZero(result));
            } else {
                mainHandler.post(() -> replyFalse(result));
            }
        }

        if (tempBitmap != null) tempBitmap.recycle();
        if (inputBitmap != null) inputBitmap.recycle();
        detector.close();
    }

    private static void replyFalseResult(MethodChannel.Result result) {
        result.success(false);
    }

    /**
     * Runs on a new Thread per call instead of the shared executor; the reply still reaches the
     * main looper through mainHandler.
     */
    private static void handleMp4ToGif(@NonNull MethodCall call,
                                       @NonNull final MethodChannel.Result result) {
        new Thread(() -> convertMp4ToGif(call, result)).start();
    }

    private static void replyZeroResult(MethodChannel.Result result) {
        result.success(0);
    }

    private static void replyTrueResult(MethodChannel.Result result) {
        result.success(true);
    }

    private static void replyFalseFail(MethodChannel.Result result) {
        result.success(false);
    }

    private static void replyTrue(MethodChannel.Result result) {
        result.success(true);
    }

    private static void convertMp4ToGif(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        String videoPath = call.argument("videoPath");
        String catchGifPath = call.argument("catchGifPath");
        // maxSize and targetFrameRate are unboxed to int, so both must be present as integers in
        // the argument map.
        int maxSize = call.argument("maxSize");
        int targetFrameRate = call.argument("targetFrameRate");
        new StringBuilder().append("mp4ToGif: start:videoPath:").append(videoPath).append("\ncatchGifPath:").append(catchGifPath);

        // The extracted frame set feeds both shrink loops below.
        BitmapFrames bitmapFrames = BitmapKits.extractVideoFrames(videoPath,targetFrameRate);
        new StringBuilder().append("mp4ToGif: video2Bitmap-success").append(bitmapFrames.getCount() * 1.0 / 1024 / 1024).append("MB");

        BitmapFrames scaledAdjusts = bitmapFrames;
        // First pass: while the frame set's getCount() exceeds twelve times maxSize, scale every
        // frame by 0.9. Example: maxSize 1,000,000 gives a threshold of 12,000,000. The loop stops
        // early if scaleFrames returns null and keeps the last frames.
        while (scaledAdjusts.getCount() > maxSize * 12) {
            BitmapFrames scaled = BitmapKits.scaleFrames(scaledAdjusts.getBitmaps(), 0.9, 0, 0);
            if (scaled == null) {
                break;
            }
            scaledAdjusts = scaled;
            new StringBuilder().append("mp4ToGif: video2Bitmap-scaledAdjusts").append(scaledAdjusts.getCount() * 1.0 / 1024 / 1024).append("MB");
        }

        byte[] bytes = null;
        // Second pass: encode, and if the GIF is longer than maxSize bytes, scale the frames by
        // 0.9 and encode again. The first round encodes without scaling because bytes is still
        // null. If scaleFrames returns null, the last oversized bytes are kept and written.
        while (bytes == null || bytes.length > maxSize) {
            if (bytes != null) {
                BitmapFrames scaled = BitmapKits.scaleFrames(scaledAdjusts.getBitmaps(), 0.9, 0, 0);
                if (scaled == null) {
                    break;
                }
                scaledAdjusts = scaled;
            }
            // A new encoder for each attempt, so each round's output holds only that round's
            // frames.
            GifEncoder gifEncoder = new GifEncoder();
            gifEncoder.setFrameRate(targetFrameRate);
            // The first bitmap goes to addFrame (start writes it) and the rest go to encode, so at
            // least one frame is required.
            gifEncoder.addFrame(scaledAdjusts.getBitmaps().get(0));
            gifEncoder.start();
            for (int i = 1; i < scaledAdjusts.getBitmaps().size(); i++) {
                gifEncoder.encode(scaledAdjusts.getBitmaps().get(i));
            }
            bytes = gifEncoder.finish();
        }

        // Writes the whole byte array to catchGifPath. Any exception here makes the reply false
        // instead of true.
        try {
            FileOutputStream outputStream = new FileOutputStream(catchGifPath);
            outputStream.write(bytes, 0, bytes.length);
            outputStream.close();
            mainHandler.post(() -> replyTrue(result));
        } catch (Exception e) {
            e.printStackTrace();
            mainHandler.post(() -> replyFalseFail(result));
        }
    }

    private static void replyMapResult(MethodChannel.Result result, Map<String, Object> resultMap) {
        result.success(resultMap);
    }

    private static void replyFaceCount(MethodChannel.Result result, List<Face> faces) {
        result.success(faces.size());
    }

    private static void replyNoRect(MethodChannel.Result result) {
        result.success(null);
    }

    private static void replyNoFaces(MethodChannel.Result result) {
        result.success(null);
    }

    private static void replyFalseNoFaces(MethodChannel.Result result) {
        result.success(false);
    }

    private static void replyEmptyFaceCount(MethodChannel.Result result, List<Face> faces) {
        result.success(faces.size());
    }

    private static void replyNoFaceResult(MethodChannel.Result result) {
        result.success(null);
    }

    /**
     * Replies through result.error with code "14" and an empty message and details, not a success
     * value.
     */
    private static void replyMlKitError(MethodChannel.Result result) {
        result.error("14", "", "");
    }

    private static void replyZero(MethodChannel.Result result) {
        result.success(0);
    }

    private static void replyFalse(MethodChannel.Result result) {
        result.success(false);
    }
}
