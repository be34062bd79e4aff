/*
 * Covers how media_util answers edge inputs and failures: mismatched or missing images, absent
 * paths, truncated video, several faces, EXIF rotation, a failing face model, and saving an image
 * on an SDK before Q. Each test gets a fresh DartSide and a fresh target/media through
 * MediaHost.prepare, then adds any extra files it needs. It calls the channel through call and
 * reads either value or errorCode from the reply. MediaProviderBeforeQ answers under the media
 * authority in the one test that registers it.
 */
package com.example.media_util;

import static com.example.media_util.MediaUtilPluginTest.M;
import static com.example.media_util.MediaUtilPluginTest.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.face.FaceDetection;
import com.prirenor.app.DartSide;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The rules and error paths the media_util jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MediaUtilFaultsTest {
    DartSide dart;

    @Before
    public void start() throws IOException {
        dart = new DartSide();
        // prepare runs after the DartSide is made and wipes target/media, so every test starts
        // from the same files.
        MediaHost.prepare();
    }

    DartSide.Reply call(String method, Object arguments) {
        return dart.call("media_util", method, arguments);
    }

    @Test
    public void composeGrayMaskMasksEveryPixelToTheLast() throws IOException {
        MediaHost.png("small.png", 4, i -> false, 0xFF3366FF);
        MediaHost.png("clear.png", 4, i -> true, 0);
        // A 4x4 opaque image with a fully clear mask of the same size is accepted, and the mask
        // file then reads as 1.0 transparent, all 16 pixels.
        assertEquals(true, call("composeGrayMask", args("oriImagePath", M + "small.png", "grayImagePath", M + "clear.png")).value);
        assertEquals(1.0, ((Number) call("getImageTransPercent", args("savePath", M + "clear.png")).value).doubleValue(), 1e-6);
    }

    @Test
    public void composeGrayMaskRefusesImagesOfDifferentSize() throws IOException {
        MediaHost.png("small.png", 4, i -> false, 0xFF3366FF);
        // 100x100 against 4x4 is refused with false, and so is a call with no grayImagePath.
        assertEquals(false, call("composeGrayMask", args("oriImagePath", M + "ori.png", "grayImagePath", M + "small.png")).value);
        assertEquals(false, call("composeGrayMask", args("oriImagePath", M + "ori.png")).value);
    }

    @Test
    public void missingPathsGetTheEmptyAnswers() {
        // With no path the size comes back as the strings "0" and "0" and the duration as "0", not
        // as errors.
        assertEquals(args("width", "0", "height", "0"), call("getVideoSize", args()).value);
        assertEquals("0", call("getMediaDuration", args()).value);
        // With only videoPath given, the thumb answer is the empty string.
        assertEquals("", call("getVideoThumb", args("videoPath", M + "clip.mp4")).value);
        // A file that does not exist counts as fully transparent, 1.0.
        assertEquals(1.0, ((Number) call("getImageTransPercent", args("savePath", M + "none.png")).value).doubleValue(), 1e-6);
    }

    @Test
    public void saveVideoKeepsADottedNameAndAnswersForARecordingCutBeforeItsMoov() throws IOException {
        MediaHost.video("clip.v2.mp4", 160, 120, 2000, 100);
        Map<?, ?> reply = (Map<?, ?>) call("saveVideo", args("path", M + "clip.v2.mp4")).value;
        // The saved path keeps the full dotted name rather than cutting it at the first dot.
        assertTrue(((String) reply.get("path")).endsWith("/clip.v2.mp4"));
        MediaHost.video("cut.mp4", 160, 120, 2000, 100);
        // Cut while its media was written: ftyp, then an mdat of size 0 (to the end of the file),
        // and no moov.
        try (RandomAccessFile cut = new RandomAccessFile(M + "cut.mp4", "rw")) {
            // Cutting the file to 16 bytes keeps only ftyp; the mdat header and 64 zero bytes
            // written after it make an 88-byte file.
            cut.setLength(16);
            cut.seek(16);
            cut.writeInt(0);
            cut.writeBytes("mdat");
            cut.write(new byte[64]);
        }
        // Even for the cut recording the reply is still a map, with error 0.
        assertEquals(0, ((Map<?, ?>) call("saveVideo", args("path", M + "cut.mp4")).value).get("error"));
    }

    @Test
    public void tryFaceDetectAnswersTheLargestFaceClampedAndScaledBack() {
        // The second box is 320x300 against 50x50, so it is the largest. Its left of -20 is
        // clamped to 0, and the box is doubled back to face.jpg's size: (0, 100, 300, 400) becomes
        // (0, 200, 600, 800).
        FaceDetection.seeFaces(1080, 720, new Rect(10, 10, 60, 60), new Rect(-20, 100, 300, 400));
        // faceCountDetect counts every face the model reports, including one that reaches past the
        // edge.
        assertEquals(2, call("faceCountDetect", M + "face.jpg").value);
        assertEquals(args("left", "0", "top", "200", "right", "600", "bottom", "800"),
                call("tryFaceDetect", M + "face.jpg").value);
    }

    @Test
    public void smallImagesGoToTheModelUprightAndUnscaled() {
        // nobody.jpg is 300x200 with EXIF orientation 90: the model is given it turned, 200x300.
        FaceDetection.seeFaces(200, 300, new Rect(10, 20, 110, 140));
        assertEquals(args("left", "10", "top", "20", "right", "110", "bottom", "140"),
                call("tryFaceDetect", M + "nobody.jpg").value);
    }

    @Test
    public void modelFailureIsAnErrorExceptForTheProfile() {
        // The failure is set for 1080x720, the size face.jpg is handed to the model at.
        FaceDetection.failOn(1080, 720, new MlKitException("model not loaded", 14));
        // The exception's code 14 comes back as the string error code.
        assertEquals("14", call("faceCountDetect", M + "face.jpg").errorCode);
        assertEquals("14", call("faceDetect", M + "face.jpg").errorCode);
        // tryFaceDetect absorbs the failure and answers with no error code and a null value.
        DartSide.Reply profile = call("tryFaceDetect", M + "face.jpg");
        assertNull(profile.errorCode);
        assertNull(profile.value);
    }

    /** The media provider before Q: rows point at files by _data. */
    public static class MediaProviderBeforeQ extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert hands back a row uri without storing anything, and query answers null.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void beforeQSavedImageIsCopiedAndScannedByItsFile() {
        // Setting SDK_INT to P makes the plugin take its pre-Q path, where the image is copied to
        // a file and scanned by that file.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        // Registering the provider under MediaStore.AUTHORITY routes the plugin's media inserts to
        // it.
        Robolectric.setupContentProvider(MediaProviderBeforeQ.class, MediaStore.AUTHORITY);
        Map<?, ?> reply = (Map<?, ?>) call("saveImage", args("path", M + "ori.png")).value;
        String saved = (String) reply.get("path");
        assertEquals(true, new File(saved).exists());
        List<Intent> sent = shadowOf(dart.activity.getApplication()).getBroadcastIntents();
        // The last broadcast must be the scan request, carrying the saved file's uri.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
        assertEquals(Uri.fromFile(new File(saved)), sent.get(sent.size() - 1).getData());
    }
}
