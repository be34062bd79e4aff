/*
 * Wraps one image taken from a Bitmap, an android.media.Image, a ByteBuffer or byte array, or a
 * content URI, together with its width, height, rotation and a format code. Each public factory
 * reads elapsedRealtime first. It then builds the instance through one of three private
 * constructors and passes format, a per-factory source-type code (1 to 5), dimensions, a byte size
 * and rotation to logEvent. Each constructor fills exactly one of the three volatile source fields
 * and leaves the other two null. Callers use getFormat and the non-null getter to find where the
 * pixels are.
 */
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;
import androidx.annotation.RequiresApi;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_common.zzhx;
import com.google.android.gms.internal.mlkit_vision_common.zzhz;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.markers.ClassMarker;
import input.ImageInput;

/**
 * 输入给检测器的图像。可由 Bitmap、media.Image、ByteBuffer、字节数组或文件 URI 创建，并记录旋转角度。
 */
@ClassMarker
public class InputImage implements ImageInput {


    /** 输入图像的格式。 */
    @Retention(RetentionPolicy.CLASS)
    public @interface OooO00o_3 {}

    /** Bitmap 输入所用的格式值。 */
    @KeepForSdk
    public static final int OooOO0 = -1;
    /** 对应于{@link android.graphics.ImageFormat#NV21}格式。 */
    public static final int OooO0oo = 17;
    /** 对应于{@link android.graphics.ImageFormat#YV12}格式。 */
    public static final int OooO = 842094169;
    /**
     * 对应于{@link android.graphics.ImageFormat#YUV_420_888}格式。
     */
    public static final int OooOO0O = 35;

    /**
     * Bitmap input takes width and height from the Bitmap itself; buffer and media-image input
     * stores the values passed in, with no check against the data size.
     */
    private final int width;
    private final int height;

    /**
     * Set only by the Bitmap constructor; it stays null for media-image and buffer input.
     */
    @Nullable
    private volatile Bitmap bitmap;

    /**
     * Set only by the Image constructor, so getMediaImage and getPlanes return null for every
     * other kind of input.
     */
    @Nullable
    private volatile OooO0o_2 mediaImageHolder;

    /**
     * Set only by the buffer constructor, which rewinds it; byte-array input lands here through
     * ByteBuffer.wrap, which shares the array rather than copying it.
     */
    @Nullable
    private volatile ByteBuffer byteBuffer;

    /**
     * Stored as given, with two exceptions: fromMediaImage accepts only 0, 90, 180 or 270, and the
     * JPEG and URI paths store 0.
     */
    private final int rotationDegrees;

    /**
     * -1 for Bitmap-backed images (including converted JPEG), YUV_420_888's value for media
     * images, and otherwise NV21 or YV12 as passed.
     */
    @OooO00o_3
    private final int format;

    /**
     * The null check runs before the dimensions are read, so a null bitmap fails at checkNotNull.
     */
    private InputImage(@NonNull Bitmap bitmap, int rotationDegrees) {
        this.bitmap = Preconditions.checkNotNull(bitmap);
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rotationDegrees = rotationDegrees;
        this.format = OooOO0;
    }

    /**
     * 从 Bitmap 创建InputImage。
     *
     * @param bitmap   输入的图像。
     * @param rotation 图像旋转度数。
     * @return 输入的图像
     */
    @NonNull
    public static InputImage fromBitmap(@RecentlyNonNull Bitmap bitmap, int rotation) {
        // The start time is read before construction, so the time handed to logEvent comes before
        // any of the creation work.
        long time = SystemClock.elapsedRealtime();
        InputImage inputImage = new InputImage(bitmap, rotation);
        // The byte size is getAllocationByteCount above KitKat and getByteCount otherwise; for
        // example, a 100x100 ARGB_8888 bitmap gives 40,000 from getByteCount.
        logEvent(
                /* format= */ OooOO0,
                /* inputImageSourceType= */ 1,


                time,
                bitmap.getHeight(),
                bitmap.getWidth(),
                Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT
                        ? bitmap.getAllocationByteCount()
                        : bitmap.getByteCount(),
                rotation);
        return inputImage;
    }

    /**
     * 从字节数组创建InputImage。
     *
     * <p>输入字节数组应该包含图像的连续像素数据。
     *
     * @param byteArray 输入图像的数据
     * @param width     图像的宽度
     * @param height    图像的高度
     * @param rotation  图像旋转度数。
     * @param format    图像格式。只支持 NV21 和 YV12。
     * @return 输入图像。
     * @throws IllegalArgumentException 如果格式不受支持
     */
    @NonNull
    public static InputImage fromByteArray(
            @RecentlyNonNull byte[] byteArray, int width, int height, int rotation, @OooO00o_3 int format) {
        long time = SystemClock.elapsedRealtime();
        // The array is null-checked before wrap, and because wrap does not copy, later writes to
        // byteArray show up in this image.
        InputImage inputImage =
                new InputImage(ByteBuffer.wrap(Preconditions.checkNotNull(byteArray)), width, height, rotation, format);
        // The size reported is the full array length, whatever width and height were passed.
        logEvent(
                format, /* inputImageSourceType= */ 2, time, height, width, byteArray.length, rotation);
        return inputImage;
    }

    /**
     * 从字节缓冲区创建InputImage。
     *
     * <p>输入字节缓冲区应该包含图像的连续像素数据。缓冲区会被复位到起始位置。
     *
     * @param byteBuffer 输入图像的数据
     * @param width      图像的宽度
     * @param height     图像的高度
     * @param rotation   图像旋转度数。
     * @param format     图像格式。只支持 NV21 和 YV12。
     * @return 输入图像。
     * @throws IllegalArgumentException 如果格式不受支持
     */
    @NonNull
    public static InputImage fromByteBuffer(
            @RecentlyNonNull ByteBuffer byteBuffer,
            int width,
            int height,
            int rotation,
            @OooO00o_3 int format) {
        long time = SystemClock.elapsedRealtime();
        // The constructor rewinds the buffer, resetting its position but keeping its limit, and
        // that limit is the size logged next.
        InputImage inputImage = new InputImage(byteBuffer, width, height, rotation, format);
        logEvent(
                format,
                /* inputImageSourceType= */ 3,
                time,
                height,
                width,
                byteBuffer.limit(),
                rotation);
        return inputImage;
    }

    /**
     * 从图像的文件 URI 创建InputImage，旋转度数为 0。
     *
     * @param context 用于加载图像文件。
     * @param uri     图像的文件URI。
     * @return 输入图像。
     * @throws IOException 如果无法读取图像。
     */
    @NonNull
    public static InputImage OooO0Oo(
            @RecentlyNonNull Context context, @RecentlyNonNull Uri uri) throws IOException {
        // Both arguments are rejected with a message when null, before any loading starts.
        Preconditions.checkNotNull(context, "Please provide a valid Context");
        Preconditions.checkNotNull(uri, "Please provide a valid imageUri");
        long time = SystemClock.elapsedRealtime();
        // The internal helper produces the Bitmap from the content resolver and URI; it is then
        // stored like any other Bitmap input.
        Bitmap bitmap =
                com.google.mlkit.vision.common.internal.OooO0OO_2.OooO0O0()
                        .OooO0o(context.getContentResolver(), uri);
        // Rotation is fixed at 0, both for the stored image and for the reported event.
        InputImage inputImage = new InputImage(bitmap, 0);
        logEvent(
                /* format= */ OooOO0,
                /* inputImageSourceType= */ 4,
                time,
                bitmap.getHeight(),
                bitmap.getWidth(),
                Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT
                        ? bitmap.getAllocationByteCount()
                        : bitmap.getByteCount(),
                /* reportedRotation= */ 0);
        return inputImage;
    }

    /**
     * 从{@link Image}创建InputImage。
     *
     * <p>只支持 JPEG 和 YUV_420_888 格式；JPEG 图像会被转换为 Bitmap。
     *
     * @param mediaImage      输入{@link Image}。
     * @param rotationDegrees 图像旋转度数，必须为0、90、180或270。
     * @return 输入图像。
     * @throws IllegalArgumentException 如果旋转度数不为0、90、180、270，或图像格式不是 JPEG 或 YUV_420_888
     */
    @RequiresApi(VERSION_CODES.KITKAT)
    @NonNull
    public static InputImage fromMediaImage(
            @RecentlyNonNull Image mediaImage, int rotationDegrees) {
        // The time is read before the null check, so the clock is sampled even when validation
        // throws.
        long time = SystemClock.elapsedRealtime();
        Preconditions.checkNotNull(mediaImage, "Please provide a valid image");
        // Only this factory validates rotation; for example, 45 or -90 makes checkArgument throw
        // IllegalArgumentException.
        boolean validRotation =
                rotationDegrees == 0
                        || rotationDegrees == 90
                        || rotationDegrees == 180
                        || rotationDegrees == 270;
        Preconditions.checkArgument(
                validRotation,
                "Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        // Any format other than these two is rejected before the planes are touched.
        Preconditions.checkArgument(
                mediaImage.getFormat() == ImageFormat.YUV_420_888
                        || mediaImage.getFormat() == ImageFormat.JPEG,
                "Only JPEG and YUV_420_888 are supported now");

        // The plane array is only iterated in the YUV branch.
        Image.Plane[] planes = mediaImage.getPlanes();
        int size;
        InputImage inputImage;
        if (mediaImage.getFormat() == ImageFormat.JPEG) {
            // JPEG 数据位于第一个平面的缓冲区中
            size = mediaImage.getPlanes()[0].getBuffer().limit();
            // The internal converter receives both the Image and the rotation and returns a
            // Bitmap, which is stored with rotation 0 and format -1.
            inputImage =
                    new InputImage(
                            com.google.mlkit.vision.common.internal.OooO0O0_2.OooO0o().OooO0OO(mediaImage, rotationDegrees),
                            0);
        } else {
            // Rewinding every non-null plane buffer lets readers start at position 0 even if
            // earlier code has consumed them.
            for (Image.Plane plane : planes) {
                // 将每个平面的缓冲区复位到起始位置
                if (plane.getBuffer() != null) {
                    ((Buffer) plane.getBuffer()).rewind();
                }
            }
            // Width and height come from the Image; the constructor sets the format to
            // YUV_420_888.
            inputImage = new InputImage(mediaImage, mediaImage.getWidth(), mediaImage.getHeight(), rotationDegrees);
            // 按 YUV_420_888 估算总字节数：Y 平面大小的 1.5 倍
            size = 3 * mediaImage.getPlanes()[0].getBuffer().limit() / 2;
        }
        // The logged format is the Image's own, so JPEG input reports JPEG even though its stored
        // format is -1. For example, a Y plane limit of 307,200 gives a YUV size of 460,800.
        logEvent(
                /* format= */ mediaImage.getFormat(),
                /* inputImageSourceType= */ 5,
                time,
                mediaImage.getHeight(),
                mediaImage.getWidth(),
                size,
                rotationDegrees);
        return inputImage;
    }

    /**
     * Forwards one creation event to zzhz.zza together with zzhx.zza("vision-common"); note that
     * height comes before width in the parameter order.
     */
    private static void logEvent(
            int format,
            int inputImageSourceType,
            long time,
            int height,
            int width,
            int byteSize,
            int rotation) {
        zzhz.zza(
                zzhx.zza("vision-common"),
                format,
                inputImageSourceType,
                time,
                height,
                width,
                byteSize,
                rotation);
    }

    /**
     * 返回{@link Image}实例，没有则返回 null。
     */
    @KeepForSdk
    @RequiresApi(VERSION_CODES.KITKAT)
    @RecentlyNullable
    public Image getMediaImage() {
        // Returns null unless the image was created through the YUV_420_888 branch of
        // fromMediaImage.
        return mediaImageHolder == null ? null : mediaImageHolder.OooO00o();
    }

    /**
     * 返回{@link Image}的平面，没有则返回 null。
     */
    @KeepForSdk
    @RequiresApi(VERSION_CODES.KITKAT)
    @RecentlyNullable
    public Image.Plane[] getPlanes() {
        // Asks the wrapped Image for its planes on every call instead of caching them.
        return mediaImageHolder == null ? null : mediaImageHolder.OooO0O0();
    }

    /**
     * Only the YUV branch calls this constructor, so the format is fixed to YUV_420_888 without
     * reading the Image.
     */
    private InputImage(@NonNull Image image, int width, int height, int rotationDegrees) {
        Preconditions.checkNotNull(image);
        this.mediaImageHolder = new OooO0o_2(image);
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.format = OooOO0O;
    }

    private InputImage(
            @NonNull ByteBuffer byteBuffer, int width, int height, int rotation, @OooO00o_3 int format) {
        // The format check runs before the null check, so a null buffer with an unsupported format
        // throws IllegalArgumentException rather than a null-pointer error.
        Preconditions.checkArgument(
                format == ImageFormat.NV21 || format == ImageFormat.YV12);

        // The buffer is kept, not copied; rewind sets the position to 0 and drops the mark but
        // leaves the limit.
        this.byteBuffer = Preconditions.checkNotNull(byteBuffer);
        // 复位缓冲区，以确保缓冲位置已经退回到开始
        ((Buffer) byteBuffer).rewind();
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotation;
        this.format = format;
    }

    @KeepForSdk
    public int getHeight() {
        return height;
    }

    /**
     * Returns the Bitmap for Bitmap, URI and JPEG media input, and null otherwise.
     */
    @RecentlyNullable
    @KeepForSdk
    public Bitmap OooO0o() {
        return bitmap;
    }

    /**
     * Returns the rewound buffer for byte-array or ByteBuffer input, and null otherwise.
     */
    @RecentlyNullable
    @KeepForSdk
    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    @KeepForSdk
    @OooO00o_3
    public int getFormat() {
        return format;
    }

    @KeepForSdk
    public int getRotationDegrees() {
        return rotationDegrees;
    }

    @KeepForSdk
    public int getWidth() {
        return width;
    }
}
