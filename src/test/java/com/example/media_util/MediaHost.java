/*
 * Writes the media inputs for the media_util tests into target/media and registers with
 * Robolectric's shadows what each decoder should report. The video file holds no media data, so
 * all of its metadata and frames come from the registrations. prepare must run before each test,
 * because it wipes the folder and resets the face model's answers. Tests may then add files with
 * image, video and png, which all write into the same folder through save. Image sizes go to
 * ShadowBitmapFactory, video metadata and frames to ShadowMediaMetadataRetriever, and faces to
 * FaceDetection.
 */
package com.example.media_util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.google.mlkit.vision.face.FaceDetection;

import app.bridge.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.function.IntPredicate;

import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The host's part for media_util: makes the input files under target/media at run time and tells
 * the device's decoders what they hold, as a phone's media decoder and face model would see them.
 * <ul>
 * <li>ori.png 100x100 opaque; mask.png 100x100, bottom half transparent; quarter.png 100x100,
 * left quarter transparent.</li>
 * <li>face.jpg 2160x1440 with one face, nobody.jpg 300x200 with none (EXIF orientation 90 degrees).
 * The plugin gives the model a 1080x720 copy of face.jpg, where the model sees the face at
 * (400, 200, 600, 450).</li>
 * <li>clip.mp4: a video of 160x120, 2000 ms, video/mp4, one frame every 100 ms (colour changing).</li>
 * </ul>
 */
public final class MediaHost {
    public static final String DIR = "target/media";
    /**
     * These are coordinates in the model's 1080x720 image; scaled back to face.jpg's 2160x1440
     * they double, so right 600 becomes 1200.
     */
    public static final Rect FACE_IN_MODEL_IMAGE = new Rect(400, 200, 600, 450);

    private MediaHost() {
    }

    public static void prepare() throws IOException {
        File dir = new File(DIR);
        // Deleting first means files left by an earlier test never carry over into the next one.
        FileUtils.deleteRecursive(dir);
        dir.mkdirs();
        png("ori.png", 100, i -> false, 0xFF3366FF);
        // Here i / 100 is the row, so rows 50 to 99 are transparent; in quarter.png i % 100 is the
        // column, so columns 0 to 24 are.
        png("mask.png", 100, i -> i / 100 >= 50, 0xFFFFFFFF);
        png("quarter.png", 100, i -> i % 100 < 25, 0xFF00AA00);

        image("face.jpg", 2160, 1440);
        // reset clears faces set by earlier tests before face.jpg's answer is registered for
        // images of 1080x720.
        FaceDetection.reset();
        FaceDetection.seeFaces(1080, 720, FACE_IN_MODEL_IMAGE);
        image("nobody.jpg", 300, 200);
        // EXIF is added after the JPEG is written, because saveAttributes rewrites the existing
        // file.
        ExifInterface exif = new ExifInterface(DIR + "/nobody.jpg");
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // 2000 ms at one frame per 100 ms gives frames at 0, 100, ..., 1900, twenty in all.
        video("clip.mp4", 160, 120, 2000, 100);
    }

    /** An image file that the gallery decoder (MediaStore) reads as width x height. */
    static void image(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF808080);
        File file = save(bitmap, name, Bitmap.CompressFormat.JPEG);
        // The hint is keyed by the file's Uri, so the decoder reports width x height whatever the
        // compressed bytes hold.
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(file), width, height);
    }

    /** A video file whose metadata and frames (one each stepMs, and the cover) the decoder sees. */
    static void video(String name, int width, int height, int durationMs, int stepMs) throws IOException {
        String path = DIR + "/" + name;
        // The file: an MP4 box tree with no media data (ftyp, moov with mvhd and one trak).
        ByteBuffer mp4 = ByteBuffer.allocate(16 + 256);
        mp4.putInt(16).put(ascii("ftyp")).put(ascii("mp42")).putInt(0);
        mp4.putInt(256).put(ascii("moov"));
        // A timescale of 1000 makes the duration read in milliseconds; any change to the fields
        // here must keep the total at 108 bytes.
        mp4.putInt(108).put(ascii("mvhd")).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(durationMs)
                .putInt(0x10000).putShort((short) 0x100).put(new byte[10 + 36 + 24]).putInt(2);
        mp4.putInt(140).put(ascii("trak"));
        // Width and height are shifted left 16 into the 16.16 fixed-point form that tkhd stores
        // them in; the box must stay 92 bytes.
        mp4.putInt(92).put(ascii("tkhd")).putInt(7).putInt(0).putInt(0).putInt(1).putInt(0).putInt(durationMs)
                .put(new byte[8 + 8 + 36]).putInt(width << 16).putInt(height << 16);
        mp4.putInt(40).put(ascii("mdia"));
        mp4.putInt(32).put(ascii("mdhd")).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(durationMs).putInt(0);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(mp4.array());
        }
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        for (int ms = 0; ms < durationMs; ms += stepMs) {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // shade runs from 0 up to 242 for the last frame at 1900 ms (255 * 1900 / 2000 = 242),
            // so red rises while green falls across the clip.
            int shade = 255 * ms / durationMs;
            frame.eraseColor(0xFF000000 | shade << 16 | (255 - shade) << 8 | 0x40);
            // Frames are keyed in microseconds; multiplying by 1000L keeps the product in long
            // arithmetic.
            ShadowMediaMetadataRetriever.addFrame(path, ms * 1000L, frame);
            if (ms == 0) {
                // getFrameAtTime() (the cover) asks the shadow for time 1 us.
                ShadowMediaMetadataRetriever.addFrame(path, 1L, frame);
            }
        }
    }

    /** A square PNG of one colour, transparent where the predicate holds for the pixel index. */
    static void png(String name, int size, IntPredicate transparent, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++) {
            // Transparent pixels are all-zero ARGB; every other pixel gets the one colour.
            pixels[i] = transparent.test(i) ? 0x00000000 : color;
        }
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        save(bitmap, name, Bitmap.CompressFormat.PNG);
    }

    private static File save(Bitmap bitmap, String name, Bitmap.CompressFormat format) throws IOException {
        File file = new File(DIR, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 90 only affects JPEG; PNG output is lossless and ignores it.
            bitmap.compress(format, 90, out);
        }
        return file;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
