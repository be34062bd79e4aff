/*
 * Static Android bitmap helpers for several jobs: decoding image files and raw resources to a
 * pixel budget, turning layouts, drawables and views into bitmaps, joining bitmaps side by side or
 * stacked, masking, rounding corners, saving, and pulling frames from video. decodeFileFull and
 * decodeResourceScaled carry the main decode path. calculateInSampleSize picks a power-of-two
 * sample size from bounds that ImageInfo leaves in the options, and rotateBitmap applies the
 * stored orientation. fitToSquare or scaleToShortSide may then resize, and a mutable copy is made
 * on request. Most decode... methods only forward fixed flags to these two. fitToSquare,
 * scaleToShortSide, rotateAndFlip and scaleFrames recycle input bitmaps they replace, so callers
 * must keep only the returned bitmap.
 */
package com.example.media_util.utils;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Final class of static helpers whose only field is the log tag.
 */
public final class BitmapKits {

    /**
     * Tag for the Log.e calls in readExifOrientation, decodeResourceScaled and decodeFileFull.
     */
    static final String TAG = "BitmapKits";

    /**
     * Sizes the bitmap from the layout's own width and height and draws the text at the origin.
     * ARGB_8888 lets the areas the layout does not paint stay transparent.
     */
    public static Bitmap layoutToBitmap(@NonNull StaticLayout layout) {
        Bitmap result = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(result));
        return result;
    }


    /**
     * Returns the smallest power of two that brings the sampled pixel count to at most
     * reqWidth*reqHeight, using the outWidth/outHeight already present in options. Example: a
     * 4000x3000 image with a 1000x1000 request gives 12,000,000 pixels at 1, 3,000,000 at 2 and
     * 750,000 at 4, so 4 is returned. Zero bounds give 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // Held as long so the product of the two sides cannot overflow int for very large images.
        long width = options.outWidth;
        long height = options.outHeight;

        int inSampleSize = 1;
        // Each side is divided with truncation before the two are multiplied.
        while ((width / inSampleSize) * (height / inSampleSize) > reqWidth * reqHeight) {
            inSampleSize <<= 1;
        }

        return inSampleSize;
    }


    /**
     * When the file's detected type is gif, decodes it through decodeFileFull with square fitting
     * on and keepScale on. The first frame is therefore letterboxed onto a black square whose side
     * is min(maxWidth, maxHeight) rounded down to even, then saved as JPEG at quality 100. Returns
     * targetFilePath only if that save succeeds; any other outcome, including non-gif input,
     * returns filePath unchanged.
     */
    public static String convertGifToJpeg(@NonNull String filePath,
                                          int maxWidth, int maxHeight,
                                          String targetFilePath) {
        if ("gif".equalsIgnoreCase(getImageExtension(filePath))) {
            // The flag order here is shortSide, square, clip. Square wins over short side, and the
            // clip flag becomes fitToSquare's keepScale.
            Bitmap bitmap = decodeFileFull(filePath, maxWidth, maxHeight,
                    true, true, true,
                    0, 0, false, true);
            if (bitmap != null && targetFilePath != null) {
                if (saveBitmap(targetFilePath, bitmap, Bitmap.CompressFormat.JPEG)) {
                    return targetFilePath;
                }
            }
        }
        return filePath;
    }

    /**
     * Same flow as convertGifToJpeg with a fixed 200x200 request, giving a 200-pixel letterboxed
     * JPEG square when the source is a gif.
     */
    public static String convertGifThumbnailToJpeg(@NonNull String filePath,
                                                   String targetFilePath) {
        if ("gif".equalsIgnoreCase(getImageExtension(filePath))) {
            Bitmap bitmap = decodeFileFull(filePath, 200, 200,
                    true, true, true,
                    0, 0, false, true);
            if (bitmap != null && targetFilePath != null) {
                if (saveBitmap(targetFilePath, bitmap, Bitmap.CompressFormat.JPEG)) {
                    return targetFilePath;
                }
            }
        }
        return filePath;
    }

    /**
     * Center-crops: keepScale false scales the short side to sideLen rounded down to even, and the
     * -1 offsets center the cut. srcBitmap may be recycled, so only the returned bitmap stays
     * usable.
     */
    public static Bitmap cropToSquare(Bitmap srcBitmap, int sideLen) {
        return fitToSquare(srcBitmap, sideLen, false, true, -1, -1);
    }

    /**
     * 以第二张图片RGB的平均值为系数，乘到首张图片的RGB上，并按该系数设置首张图片的A通道，
     * 结果保存为.png格式
     * PNG:{@link Bitmap.CompressFormat#PNG}
     *
     * @param bitmapGray 被处理的图片
     * @param bitmapRgb  提供系数的图片
     * @param outputPath 处理后的图片输出路径
     * @return 两张图片宽高相差不超过1且处理成功则返回true，否则返回false
     */
    public static boolean applyLuminanceMask(@NonNull Bitmap bitmapGray,
                                             @NonNull Bitmap bitmapRgb,
                                             @NonNull String outputPath) {
        // Any exception, such as a failed copy or a buffer too small for copyPixelsToBuffer, turns
        // into false.
        try {
            int widthGray = bitmapGray.getWidth();
            int heightGray = bitmapGray.getHeight();
            int widthRgb = bitmapRgb.getWidth();
            int heightRgb = bitmapRgb.getHeight();
            int deltaW = Math.abs(widthGray - widthRgb);
            int deltaH = Math.abs(heightGray - heightRgb);
            // Sizes may differ by one pixel on each axis: 101x100 and 100x100 pass, while 102x100
            // returns false.
            if (deltaW > 1 || deltaH > 1) {
                return false;
            }
            // Both inputs are cut from their top-left corner to the common smaller size so the two
            // byte buffers line up pixel for pixel.
            int widthOld = Math.min(widthGray, widthRgb);
            int heightOld = Math.min(heightGray, heightRgb);
            Bitmap grayBitmap;
            Bitmap rgbBitmap;
            if (bitmapGray.getWidth() != widthOld || bitmapGray.getHeight() != heightOld) {
                grayBitmap = Bitmap.createBitmap(bitmapGray, 0, 0, widthOld, heightOld);
            } else {
                grayBitmap = bitmapGray;
            }
            if (bitmapRgb.getWidth() != widthOld || bitmapRgb.getHeight() != heightOld) {
                rgbBitmap = Bitmap.createBitmap(bitmapRgb, 0, 0, widthOld, heightOld);
            } else {
                rgbBitmap = bitmapRgb;
            }
            // The loop writes four bytes per gray pixel, including alpha at offset 3, so the gray
            // image is forced to ARGB_8888. A mutable copy is made only when the config differs.
            if (grayBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                grayBitmap = grayBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            // bpp1 is 4 after the conversion above; bpp2 follows whatever config the coefficient
            // image has.
            int bpp1 = bytesPerPixel(grayBitmap.getConfig());
            int bpp2 = bytesPerPixel(rgbBitmap.getConfig());
            // Buffers are sized exactly width*height*bytesPerPixel, which copyPixelsToBuffer needs
            // as a minimum.
            int n = widthOld * heightOld * bpp1;
            int n2 = widthOld * heightOld * bpp2;
            ByteBuffer pixels1 = ByteBuffer.allocate(n);
            ByteBuffer pixels2 = ByteBuffer.allocate(n2);
            grayBitmap.copyPixelsToBuffer(pixels1);
            rgbBitmap.copyPixelsToBuffer(pixels2);
            byte[] bytes1 = pixels1.array();
            byte[] bytes2 = pixels2.array();
            // Both buffers are walked in step, one pixel at a time, up to the last pixel.
            for (int i = 0, j = 0; i <= bytes1.length - bpp1 && j <= bytes2.length - bpp2; i += bpp1, j += bpp2) {
                // The coefficient is the mean of the first three bytes of the other pixel, scaled
                // to 0..1. Example: bytes 255, 128, 0 give 383/3/255 ≈ 0.50, so a gray channel of
                // 200 becomes 100 and alpha becomes 127. Each color byte is its old value times
                // the same rate that sets alpha to 255*rate, so color never exceeds the new alpha.
                // That keeps premultiplied ARGB_8888 data consistent, and the clamps never change
                // a value since rate stays within 0..1.
                float rate = ((bytes2[j] & 0xFF) + (bytes2[j + 1] & 0xFF) + (bytes2[j + 2] & 0xFF)) / 3.0f / 255f;
                int R1 = bytes1[i] & 0xFF;
                int G1 = bytes1[i + 1] & 0xFF;
                int B1 = bytes1[i + 2] & 0xFF;
                bytes1[i] = (byte) Math.max(0, Math.min(255, (int) (R1 * rate)));
                bytes1[i + 1] = (byte) Math.max(0, Math.min(255, (int) (G1 * rate)));
                bytes1[i + 2] = (byte) Math.max(0, Math.min(255, (int) (B1 * rate)));
                bytes1[i + 3] = (byte) Math.max(0, Math.min(255, (int) (255 * rate)));
            }
            // copyPixelsFromBuffer moves the raw modified bytes into a fresh ARGB_8888 bitmap of
            // the common size. Saving it as PNG keeps the new alpha channel.
            Bitmap cropBitmap = Bitmap.createBitmap(widthOld, heightOld, Bitmap.Config.ARGB_8888);
            cropBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes1));
            saveBitmap(outputPath, cropBitmap, Bitmap.CompressFormat.PNG);
            // Only the temporary output is released here; the caller's two input bitmaps are not
            // recycled.
            cropBitmap.recycle();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Produces a square whose side is sideLen rounded down to even. keepScale true fits the long
     * side and pads the rest with black (letterbox). keepScale false fills the square by scaling
     * the short side and cutting at clipLeft/clipTop, where a negative offset means centered.
     * Throws IllegalArgumentException for a null bitmap or non-positive side, returns null if
     * scaling fails, and recycles srcBitmap once a scaled copy exists.
     */
    public static Bitmap fitToSquare(Bitmap srcBitmap, int sideLen, boolean keepScale, boolean keepEven, int clipLeft, int clipTop) {
        //check the incoming parameters
        if (srcBitmap == null || sideLen <= 0) {
            throw new IllegalArgumentException(
                    "bitmap = " + srcBitmap
                            + "; sideLen = " + sideLen);
        }

        Bitmap resultBitmap = srcBitmap;

        // Example: sideLen 101 becomes 100, and the rest of the method works with this even side.
        int dstSide = roundToEven(sideLen, false);//bitmap will be scaled and clipped to this size

        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();

        // A bitmap that is already a dstSide square is returned as is, with no copy and no
        // recycling.
        if (srcWidth != dstSide || srcHeight != dstSide) {

            int scaledWidth;
            int scaledHeight;

            // Letterbox sizes: the longer side becomes dstSide and the other is scaled in
            // proportion. Example: 300x200 into 100 gives 100x66.
            if (keepScale) {
                scaledWidth = srcWidth > srcHeight
                        ? dstSide
                        : dstSide * srcWidth / srcHeight;
                scaledHeight = srcWidth > srcHeight
                        ? dstSide * srcHeight / srcWidth
                        : dstSide;
            } else {
                // Fill sizes: the shorter side becomes dstSide and the longer side grows in
                // proportion. Example: 300x200 into 100 gives valSide 300*100/200 = 150, so
                // 150x100.
                int maxSide = Math.max(srcWidth, srcHeight);
                int minSide = Math.min(srcWidth, srcHeight);
                int valSide = maxSide * dstSide / minSide;
                scaledWidth = (srcWidth > srcHeight) ? valSide : dstSide;
                scaledHeight = (srcWidth > srcHeight) ? dstSide : valSide;
            }

            // Both scaled sides are rounded down to even, so 67 would become 66.
            scaledWidth = roundToEven(scaledWidth, false);
            scaledHeight = roundToEven(scaledHeight, false);

            Bitmap scaledBitmap = srcBitmap;
            // When createScaledBitmap returns a new object, the source is recycled at once. On
            // failure the method returns null before any recycling, leaving srcBitmap intact.
            if (scaledWidth != srcWidth || scaledHeight != srcHeight) {
                try {
                    scaledBitmap = Bitmap.createScaledBitmap(srcBitmap,
                            scaledWidth, scaledHeight, true);
                    if (scaledBitmap != srcBitmap) {
                        srcBitmap.recycle();
                    }
                } catch (Exception e) {
                    return null;
                }
            }

            // Negative offsets center the cut: for 150x100 and side 100, clipLeft = 25 and clipTop
            // = 0. Non-negative offsets are used as given and must leave dstSide pixels to the
            // right and below within the scaled bitmap.
            if (clipLeft < 0) {
                clipLeft = (scaledWidth - dstSide) / 2;
            }
            if (clipTop < 0) {
                clipTop = (scaledHeight - dstSide) / 2;
            }

            try {
                if (keepScale) {
                    // case: Letterboxing，等比缩放后居中绘制，空白处填充黑色
                    resultBitmap = Bitmap.createBitmap(dstSide, dstSide, scaledBitmap.getConfig());
                    resultBitmap.eraseColor(Color.BLACK);
                    Canvas canvas = new Canvas(resultBitmap);
                    Rect srcRect = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
                    RectF dstRect = new RectF();
                    // In this mode the longer scaled side equals dstSide, so the padding is half
                    // the difference. For 100x66, vpad = 17 and the image lands in rows 17 to 83,
                    // drawn at its own size.
                    if (scaledWidth > scaledHeight) {
                        float vpad = (scaledWidth - scaledHeight) / 2.0f;//垂直方向填充值
                        dstRect.set(0, vpad, canvas.getWidth(), canvas.getHeight() - vpad);
                    } else {
                        float hpad = (scaledHeight - scaledWidth) / 2.0f;//水平方向填充值
                        dstRect.set(hpad, 0, canvas.getWidth() - hpad, canvas.getHeight());
                    }
                    canvas.drawBitmap(scaledBitmap, srcRect, dstRect, null);
                } else {
                    /**
                     * case: Clipping
                     * 在下面的这种情形下，我们采用像素直接移植的方法，通道数依然不变
                     */
                    resultBitmap = Bitmap.createBitmap(scaledBitmap,
                            clipLeft, clipTop, dstSide, dstSide);
                }
                // Releases the intermediate scaled bitmap; when no scaling was needed, this is the
                // caller's srcBitmap itself.
                scaledBitmap.recycle();
            } catch (Exception e) {
                // 生成失败时忽略异常，返回当前的resultBitmap
            }
        }

        return resultBitmap;
    }


    /**
     * 已废弃
     *
     * @param bitmap        原始图片
     * @param maxTargetSize 目标尺寸，单位KB
     * @param quality       每次降低的质量，5或10
     * @param targetFile    目标文件路径，留空表示不输出文件
     * @return 返回图片文件和图片的字节数组
     */
    @Deprecated
    public static Map<String, Object> compressToTargetSize(Bitmap bitmap, int maxTargetSize, int quality, String targetFile) {
        Map<String, Object> map = new HashMap<>();
        // Any step other than 5 is treated as 10.
        int oldQuality = quality;
        if (oldQuality != 5) {
            oldQuality = 10;
        }
        // Starting at quality 100, each pass re-encodes the whole bitmap at a quality lowered by
        // the step. It stops when the size in whole KB is at most maxTargetSize or the quality
        // reaches the step. The KB figure uses integer division, so 1535 bytes counts as 1.
        // Example: step 10 tries 100, 90 and so on, stopping at 10 at the latest.
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // 质量无法再降低时停止
        while (baos.toByteArray().length / 1024 > maxTargetSize && options > oldQuality) {
            baos.reset();
            // The loop condition already ensures options > step, so the full step is always
            // subtracted here.
            options -= oldQuality >= options ? 0 : oldQuality;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // The returned bitmap is decoded back from the final JPEG bytes, so it shows the
        // compression loss.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bmp = BitmapFactory.decodeStream(isBm, null, null);
        RandomAccessFile rfile = null;
        byte[] bytes = null;
        try {
            bytes = baos.toByteArray();
            // The file is written, and its File object added under "file", only for a non-empty
            // path. "array" and "bitmap" are put in every case, and an IOException only drops the
            // "file" entry.
            if (!TextUtils.isEmpty(targetFile)) {
                rfile = new RandomAccessFile(targetFile, "rw");
                rfile.write(bytes);
                rfile.close();
                map.put("file", new File(targetFile));
            }
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (rfile != null) {
                    rfile.close();
                }
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        map.put("array", bytes);
        map.put("bitmap", bmp);
        return map;
    }

    /**
     * Flattens onto an opaque RGB_565 bitmap of the same size. The color fills it first, then the
     * bitmap is drawn over it with its own alpha, so transparent pixels show the color. A null or
     * recycled input is returned unchanged.
     */
    public static Bitmap withBackgroundColor(@NonNull Bitmap bitmap, @ColorInt int color) {
        Bitmap resultBm = bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap newBit = Bitmap.createBitmap(
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    Bitmap.Config.RGB_565//unsupported transparency
            );
            Canvas canvas = new Canvas(resultBm = newBit);
            canvas.drawColor(color);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        return resultBm;
    }

    /**
     * Same as drawableToBitmapOnCanvas without forcing a mutable copy.
     */
    public static Bitmap drawableToBitmap(@Nullable Canvas sharedOne, @NonNull Drawable drawable) {
        return drawableToBitmapOnCanvas(sharedOne, drawable, false);
    }

    /**
     * For a BitmapDrawable, returns the drawable's own bitmap object unless mutableBitmap asks for
     * a mutable ARGB_8888 copy. Other drawables are rendered into a new bitmap sized from their
     * intrinsic size, falling back to their current bounds. Non-opaque drawables get ARGB_8888 and
     * opaque ones get RGB_565.
     */
    public static Bitmap drawableToBitmapOnCanvas(@Nullable Canvas sharedOne, @NonNull Drawable drawable, boolean mutableBitmap) {
        Bitmap resultBm;
        if (drawable instanceof BitmapDrawable) {
            resultBm = ((BitmapDrawable) drawable).getBitmap();
            if (mutableBitmap) {
                resultBm = resultBm.copy(Bitmap.Config.ARGB_8888, true);
            }
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            if (w <= 0 || h <= 0) {
                w = drawable.getBounds().width();
                h = drawable.getBounds().height();
            }
            // If both the intrinsic size and the bounds are empty, createBitmap throws
            // IllegalArgumentException for the zero size.
            resultBm = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE
                    ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas;
            // A shared canvas is pointed at the new bitmap and stays attached to it after return,
            // so callers reusing it must retarget or detach it.
            if (sharedOne == null) {
                canvas = new Canvas(resultBm);
            } else {
                canvas = sharedOne;
                canvas.setBitmap(resultBm);
            }
            // setBounds changes the caller's drawable, which keeps the 0,0,w,h bounds afterwards.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        return resultBm;
    }


    /**
     * Always renders at intrinsic size, even for a BitmapDrawable. Drawables without an intrinsic
     * size report -1 (a ColorDrawable, for one), which makes createBitmap throw. The drawable's
     * bounds are left set to its intrinsic size.
     */
    public static Bitmap drawableToNewBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();   // 获取drawable的宽
        int height = drawable.getIntrinsicHeight(); // 获取drawable的高
        //获取drawable的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        //创建bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        //把drawable内容画到canvas中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Builds the header of a base64 data URI from the detected type, e.g. "data:image/png;base64,"
     * for a PNG. An undetected type yields "data:image/unknown;base64,".
     */
    public static String dataUriPrefix(@NonNull String filePath) {
        return "data:image/" + getImageExtension(filePath) + ";base64,";
    }

    /**
     * Decodes the full image through MediaStore, then applies the EXIF orientation by rotating
     * first and mirroring second, as rotateAndFlip does. Returns null when decoding yields null.
     * An IOException from the decode propagates, while a failed orientation read falls back to no
     * transform. The decoded bitmap is recycled if a transformed copy is made.
     */
    public static Bitmap loadRotatedBitmap(ContentResolver resolver, Uri uri) throws IOException {
        final Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
        if (bitmap == null) {
            return null;
        }

        final int rotation;
        final boolean flipX;
        final boolean flipY;
        final int exifOrientation = readExifOrientation(resolver, uri);
        switch (exifOrientation) {// clock-wise
            case ExifInterface.ORIENTATION_NORMAL:
                rotation = 0;
                flipX = false;
                flipY = false;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                flipX = false;
                flipY = false;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                flipX = false;
                flipY = false;
                break;
            // Negative 90 is a counterclockwise quarter turn, the same as 270 clockwise.
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = -90;
                flipX = false;
                flipY = false;
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                rotation = 0;
                flipX = true;
                flipY = false;
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                rotation = 0;
                flipX = false;
                flipY = true;
                break;
            // Transpose and transverse combine a quarter turn with a horizontal mirror applied
            // after the turn.
            case ExifInterface.ORIENTATION_TRANSPOSE:
                rotation = 90;
                flipX = true;
                flipY = false;
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                rotation = -90;
                flipX = true;
                flipY = false;
                break;
            // Covers ORIENTATION_UNDEFINED (0), which readExifOrientation also returns for
            // unsupported schemes and read errors.
            default:
                rotation = 0;
                flipX = false;
                flipY = false;
                break;
        }
        return rotateAndFlip(bitmap, rotation, flipX, flipY);
    }


    /**
     * Returns the amount of bytes per pixel for a given configuration.
     */
    public static int bytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if (config == Bitmap.Config.RGB_565) {
            return 2;
        } else if (config == Bitmap.Config.ARGB_4444) {
            return 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        } else {
            return 1;
        }
    }


    /**
     * Reads the EXIF orientation of the image behind the given uri.
     * Returns 0 for schemes other than content and file, or when the stream cannot be read.
     */
    private static int readExifOrientation(ContentResolver resolver, Uri uri) {
        if (!"content".equals(uri.getScheme()) && !"file".equals(uri.getScheme())) {
            return 0;
        }
        // try-with-resources closes the stream on every path. An openInputStream
        // FileNotFoundException is an IOException and is caught below, and ExifInterface reports
        // NORMAL when the tag is missing.
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return 0;
            } else {
                ExifInterface exif = new ExifInterface(in);
                final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                return orientation;
            }
        } catch (IOException e) {
            Log.e(TAG, "failed to open file to read rotation meta data: " + uri, e);
            return 0;
        }
    }


    /**
     * Returns a 0x0 ImageSize when reading throws IOException; other exceptions reach the caller.
     */
    public static ImageSize getImageSize(@NonNull String filePath) {
        ImageSize size = null;
        try {
            size = ImageInfo.readSizeFromPath(filePath, null);
        } catch (IOException e) {
            e.printStackTrace();
            size = new ImageSize(0, 0);
        }
        return size;
    }

    /**
     * Returns the fraction of fully transparent (alpha 0) pixels in a downsampled decode. Returns
     * 1.0 for an empty path or a missing file, and 0.0 when decoding fails or the result is not
     * ARGB_8888. The pixel budget is edgeLen, rounded down to even, squared, where edgeLen is the
     * smallest of limitSize and both image sides. Example: 10,000 sampled pixels with 2,500 at
     * alpha 0 give 0.25.
     */
    public static float getTransparentPixelRatio(@NonNull String filePath, int limitSize) {
        float ratio = 0.0f;
        if (!TextUtils.isEmpty(filePath)
                && FileUtils.exists(filePath)) {
            ImageSize size = getImageSize(filePath);
            int edgeLen = Math.min(limitSize, Math.min(size.getWidth(), size.getHeight()));
            Bitmap bitmap = decodeFileSquare(filePath, edgeLen);
            if (bitmap == null || bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                return 0.0f;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] p = new int[w * h];
            bitmap.getPixels(p, 0, w, 0, 0, w, h);
            int transparent = 0;
            for (int i = 0, len = p.length; i < len; i++) {
                // Masks the top byte and shifts without sign extension so alpha lands in 0..255.
                int alpha = (p[i] & 0xFF000000) >>> 24;
                if (alpha == 0) {
                    transparent++;
                }
            }
            ratio = transparent * 1.0f / p.length;
            // The sample bitmap is local to this method and is recycled once counted.
            bitmap.recycle();
        } else {
            ratio = 1.0f;
        }
        return ratio;
    }

    /**
     * Returns false if FileUtils.exists rejects the set. Otherwise decodes each file at full size,
     * stopping at the first one BitmapFactory cannot decode. Each full decode costs memory in
     * proportion to the image size.
     */
    public static boolean allFilesDecodable(@NonNull String... files) {
        boolean decodable = true;
        if (FileUtils.exists(files)) {
            for (String file : files) {
                if (BitmapFactory.decodeFile(file) == null) {
                    decodable = false;
                    break;
                }
            }
        } else {
            decodable = false;
        }
        return decodable;
    }

    /**
     * Draws an opaque rounded rectangle as a mask, then SRC_IN keeps the source only where the
     * mask is, so corners outside the radius turn transparent. The mask color only needs full
     * alpha, since its RGB is replaced by the source. The input bitmap is neither altered nor
     * recycled.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float roundPx) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);
        paint.setColor(color);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static ImageInfo getImageInfo(@NonNull String filePath) {
        return ImageInfo.parseFile(filePath);
    }


    public static String getImageExtension(@NonNull String filePath) {
        String ext = "unknown";
        // Codes 1 and 2 both map to "jpg", 3 to "png" and 4 to "gif"; any other code gives
        // "unknown".
        switch (ImageInfo.detectTypeFromFile(filePath)) {
            case 1:
            case 2:
                ext = "jpg";
                break;
            case 3:
                ext = "png";
                break;
            case 4:
                ext = "gif";
                break;
        }
        return ext;
    }


    /**
     * Returns true only if every element is non-null and not recycled, and true for an empty
     * argument list. The concat and view helpers pass single bitmaps through it, so a null
     * argument becomes an array holding null and yields false.
     */
    public static boolean allValid(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null || bitmap.isRecycled()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Places the valid bitmaps left to right in argument order, top aligned, on a transparent
     * ARGB_8888 bitmap as wide as their sum and as tall as the tallest. Example: 100x50 and 60x80
     * give a 160x80 result with the second at x = 100. Null or recycled entries are skipped and
     * take no space. Null is returned when nothing valid remains or the total size is zero.
     */
    public static Bitmap concatHorizontal(@NonNull Bitmap... bitmaps) {
        final Rect dstRect = new Rect();//目标矩形区域
        final Rect srcRect = new Rect();//源矩形区域
        final RectF dstRectF = new RectF();//为了剪裁好各个面而需要使用的
        final Canvas canvas = new Canvas();//手绘

        for (Bitmap bitmap : bitmaps) {
            if (allValid(bitmap)) {//只考虑存活状态的位图信息
                dstRect.right += bitmap.getWidth();
                dstRect.bottom = Math.max(bitmap.getHeight(), dstRect.bottom);
            }
        }

        Bitmap resultBitmap = null;
        if (!dstRect.isEmpty()) {
            //新建空白位图
            resultBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(),
                    Bitmap.Config.ARGB_8888);
            //传递给canvas
            canvas.setBitmap(resultBitmap);
            //恢复状态
            dstRect.setEmpty();
            // dstRect is reused as a running cursor: its width after each bitmap is the x where
            // the next one starts.
            for (Bitmap bitmap : bitmaps) {
                if (allValid(bitmap)) {
                    srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    dstRectF.set(srcRect);
                    //保存裁剪区域
                    dstRectF.offset(dstRect.width(), 0);
                    //绘图
                    canvas.drawBitmap(bitmap, srcRect, dstRectF, null);
                    //更新画布边界矩形信息
                    dstRect.right += bitmap.getWidth();
                    dstRect.bottom = Math.max(bitmap.getHeight(), dstRect.bottom);
                }
            }
        }
        return resultBitmap;
    }

    /**
     * Returns the HSV value component, the largest of red, green and blue divided by 255. Example:
     * 0xFF808000 gives 128/255 ≈ 0.50. Alpha is ignored.
     */
    @FloatRange(from = 0f, to = 1f)
    public static float getColorValue(@ColorInt int argb) {
        float[] hsv = new float[3];
        Color.colorToHSV(argb, hsv);
        return hsv[2];
    }

    /**
     * Stacks the valid bitmaps top to bottom, left aligned, on a bitmap as wide as the widest and
     * as tall as their sum. Example: 100x50 over 60x80 gives 100x130 with the second at y = 50.
     * Skipping and the null return follow concatHorizontal.
     */
    public static Bitmap concatVertical(@NonNull Bitmap... bitmaps) {
        final Rect dstRect = new Rect();//目标矩形区域
        final Rect srcRect = new Rect();//源矩形区域
        final RectF dstRectF = new RectF();//为了剪裁好各个面而需要使用的
        final Canvas canvas = new Canvas();//手绘

        for (Bitmap bitmap : bitmaps) {
            if (allValid(bitmap)) {//只考虑存活状态的位图信息
                dstRect.right = Math.max(bitmap.getWidth(), dstRect.right);
                dstRect.bottom += bitmap.getHeight();
            }
        }

        Bitmap resultBitmap = null;
        if (!dstRect.isEmpty()) {
            //新建空白位图
            resultBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(),
                    Bitmap.Config.ARGB_8888);
            //传递给canvas
            canvas.setBitmap(resultBitmap);
            //恢复状态
            dstRect.setEmpty();
            // The cursor's height gives the y of the next bitmap.
            for (Bitmap bitmap : bitmaps) {
                if (allValid(bitmap)) {
                    srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    dstRectF.set(srcRect);
                    //保存裁剪区域
                    dstRectF.offset(0, dstRect.height());
                    //绘图
                    canvas.drawBitmap(bitmap, srcRect, dstRectF, null);
                    //更新画布边界矩形信息
                    dstRect.right = Math.max(bitmap.getWidth(), dstRect.right);
                    dstRect.bottom += bitmap.getHeight();
                }
            }
        }
        return resultBitmap;
    }


    /**
     * Rotates about the origin, and createBitmap with a matrix sizes the result to the rotated
     * bounds, so 90 turns w x h into h x w. A zero degree returns the same object. The input is
     * not recycled here.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap,
                                       @IntRange(from = 0, to = 270)
                                       int degree) {
        if (degree != 0) {//需要旋转
            Matrix matrix = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            matrix.setRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return bitmap;
    }


    /**
     * Like concatVertical, but each bitmap is right aligned: its x is the result width minus its
     * own width. Example: widths 100 and 60 stacked put the 60-wide one at x = 40.
     */
    public static Bitmap concatStaggered(@NonNull Bitmap... bitmaps) {

        final Rect dstRect = new Rect();//目标矩形区域
        final Rect srcRect = new Rect();//源矩形区域
        final RectF dstRectF = new RectF();//为了剪裁好各个面而需要使用的
        final Canvas canvas = new Canvas();//手绘

        for (Bitmap bitmap : bitmaps) {
            if (allValid(bitmap)) {//只考虑存活状态的位图信息
                dstRect.right = Math.max(bitmap.getWidth(), dstRect.right);
                dstRect.bottom += bitmap.getHeight();
            }
        }

        Bitmap resultBitmap = null;
        if (!dstRect.isEmpty()) {
            //新建空白位图
            resultBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(),
                    Bitmap.Config.ARGB_8888);
            //传递给canvas
            canvas.setBitmap(resultBitmap);
            //恢复状态
            dstRect.setEmpty();
            // index counts every array slot, skipped ones included, so bitmaps[index] is always
            // the current loop element.
            int index = 0;
            for (Bitmap bitmap : bitmaps) {
                if (allValid(bitmap)) {
                    srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    dstRectF.set(srcRect);
                    //保存裁剪区域
                    dstRectF.offset(resultBitmap.getWidth() - bitmaps[index].getWidth(), dstRect.height());
                    //绘图
                    canvas.drawBitmap(bitmap, srcRect, dstRectF, null);
                    //更新画布边界矩形信息
                    dstRect.right = Math.max(bitmap.getWidth(), dstRect.right);
                    dstRect.bottom += bitmap.getHeight();
                }
                // Incremented outside the validity check so it stays in step with the loop
                // element.
                index++;
            }
        }
        return resultBitmap;
    }


    /**
     * postRotate then postScale means the mirror happens after the turn, in output space;
     * createBitmap shifts the result back to the origin. The source is recycled whenever a
     * different bitmap comes back.
     */
    private static Bitmap rotateAndFlip(Bitmap source, int angle,
                                        boolean horizontal,
                                        boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        matrix.postScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        if (bitmap != source) {
            source.recycle();
        }
        return bitmap;
    }

    /**
     * Creates the parent directories, then compresses at quality 100 into a FileOutputStream,
     * which replaces any existing file; PNG ignores the quality value. Returns compress's result,
     * or false when the directories cannot be made or any exception occurs, including for a null
     * bitmap. The stream is closed on every path.
     */
    public static boolean saveBitmap(@NonNull String filePath, Bitmap bitmap, @NonNull Bitmap.CompressFormat format) {
        boolean result = false;

        boolean ready = FileUtils.makeDirs(FileUtils.getParentPath(filePath));
        if (ready) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(filePath);
                result = bitmap.compress(format,
                        100,
                        fileOutputStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Raw-resource counterpart of decodeFileFull, with a different flag order: keepScale,
     * fitSquare, shortSideMax. fitSquare wins over shortSideMax, and the smaller of the
     * even-rounded sizes is the target side.
     */
    public static Bitmap decodeResourceScaled(@NonNull Resources src, @RawRes int resId,
                                              int dstWidth, int dstHeight, boolean keepScale,
                                              boolean fitSquare, boolean shortSideMax,
                                              int clipLeft, int clipTop, boolean mutable) {
        Bitmap result = null;
        Bitmap scaled = null;
        Bitmap temp = null;

        try {
            // round the width and the height to the even number (dividable by 2)
            dstWidth = roundToEven(dstWidth, false);
            dstHeight = roundToEven(dstHeight, false);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // calculateInSampleSize reads outWidth/outHeight from options, so this call must leave
            // the bounds in them. It also supplies the orientation used below.
            ImageInfo imageInfo = ImageInfo.loadFromResource(src, resId, options);

            options.inSampleSize = calculateInSampleSize(options, dstWidth, dstHeight);
            // The resource is opened a second time for the real decode at the chosen sample size.
            temp = BitmapFactory.decodeStream(src.openRawResource(resId), null, options);
            if (temp == null) {
                return null;
            }

            // The rotated bitmap replaces temp; a zero orientation keeps the same object.
            temp = rotateBitmap(temp, imageInfo.getOrientation());
            if (fitSquare) {
                scaled = fitToSquare(temp, Math.min(dstWidth, dstHeight), keepScale, true, clipLeft, clipTop);
            } else if (shortSideMax) {
                scaled = scaleToShortSide(temp, Math.min(dstWidth, dstHeight));
            }
            // scaled stays null when neither scaling flag is set or when scaling failed. A failed
            // fitToSquare returns null before recycling its input, so temp is still usable here.
            if (scaled == null) {
                //mutable 会进行复制
                if (mutable && !temp.isMutable() && !temp.isRecycled()) {
                    result = temp.copy(options.inPreferredConfig, true);
                } else {
                    result = temp;
                }
            } else {
                result = scaled;
                // An immutable scaled result is copied as mutable. Pointing temp at it lets the
                // finally block recycle it, because the scaler already recycled the original temp
                // whenever it made a new bitmap.
                if (mutable && !scaled.isMutable() && !scaled.isRecycled()) {
                    temp = scaled;
                    result = temp.copy(options.inPreferredConfig, true);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        } finally {
            // Recycles the working bitmap unless it is the one returned or is already recycled. On
            // an exception result stays null, so temp is released.
            if (temp != null
                    && !temp.isRecycled()
                    && result != temp) {
                temp.recycle();
            }
        }
        return result;
    }

    /**
     * Decodes to a dstWidth*dstHeight pixel budget with rotation only, with no resizing beyond the
     * power-of-two sample size and no mutable copy.
     */
    public static Bitmap decodeFile(String filePath, int dstWidth, int dstHeight) {
        return decodeFileFull(filePath, dstWidth, dstHeight, false, false, false, 0, 0, false, true);
    }

    /**
     * Scales so the shorter side equals shortSide rounded down to even, and the longer side keeps
     * the ratio. Example: 400x300 with 151 gives side 150 and valSide 400*150/300 = 200, so
     * 200x150. Throws for a non-positive side and returns the input untouched on a scaling
     * exception. Otherwise it recycles the input once a new bitmap exists.
     */
    public static Bitmap scaleToShortSide(@NonNull Bitmap srcBitmap, int shortSide) {
        Bitmap resultBitmap = srcBitmap;

        //check the incoming parameters
        if (shortSide <= 0) {
            throw new IllegalArgumentException(
                    "bitmap = " + srcBitmap
                            + "; shortSide = " + shortSide);
        }

        shortSide = roundToEven(shortSide, false);

        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();

        // Only an exact shortSide square skips scaling. Other sizes that already match go through
        // createScaledBitmap, which hands back the source when the size is unchanged, so nothing
        // is recycled then.
        if (srcWidth != shortSide || srcHeight != shortSide) {

            int scaledWidth;
            int scaledHeight;

            int maxSide = Math.max(srcWidth, srcHeight);
            int minSide = Math.min(srcWidth, srcHeight);
            int valSide = maxSide * shortSide / minSide;

            scaledWidth = srcWidth > srcHeight ? valSide : shortSide;
            scaledHeight = srcWidth > srcHeight ? shortSide : valSide;

            scaledWidth = roundToEven(scaledWidth, false);
            scaledHeight = roundToEven(scaledHeight, false);

            try {
                resultBitmap = Bitmap.createScaledBitmap(srcBitmap,
                        scaledWidth, scaledHeight, true);
                if (resultBitmap != srcBitmap) {
                    srcBitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultBitmap;
    }

    /**
     * Scales every frame by rate, floors each side to a multiple of 4, and sums the byte counts.
     * Example: 1280x720 at 0.33 gives 422.4 and 237.6, floored to 420x236. Each original frame is
     * recycled after scaling. Returns null at the first frame smaller than minw or minh, after the
     * frames before it have already been recycled and their scaled copies dropped.
     */
    public static BitmapFrames scaleFrames(@NonNull List<Bitmap> frames, double rate, double minw, double minh) {
        List<Bitmap> scaledFrames = new ArrayList<>();
        int size = 0;
        for (Bitmap frame : frames) {
            double reW = frame.getWidth() * rate;
            double reH = frame.getHeight() * rate;
            reW -= reW % 4;
            reH -= reH % 4;
            if (reW < minw || reH < minh) {
                return null;
            }
            Bitmap scaleFrame = Bitmap.createScaledBitmap(frame, (int) reW, (int) reH, true);
            frame.recycle();
            scaledFrames.add(scaleFrame);
            size += scaleFrame.getByteCount();
        }
        return new BitmapFrames(size, scaledFrames);
    }


    /**
     * Uses size*size only as a pixel budget for the sample size. With the square and short-side
     * flags off, the result keeps the image's aspect ratio and is rotated but not cropped.
     */
    public static Bitmap decodeFileSquare(String filePath, int size) {
        return decodeFileFull(filePath, size, size, false, false, false, 0, 0, false, true);
    }

    /**
     * Forwards to decodeFileFull in the same argument order, keeping the decoded config.
     */
    public static Bitmap decodeFileWithOptions(String filePath, int dstWidth, int dstHeight,
                                               boolean shortSideMax, boolean fitSquare,
                                               boolean keepScale,
                                               int clipLeft, int clipTop,
                                               boolean mutable) {
        return decodeFileFull(filePath, dstWidth, dstHeight,
                shortSideMax, fitSquare, keepScale,
                clipLeft, clipTop,
                mutable, true);
    }

    /**
     * 按参考尺寸解码文件中的位图，按EXIF方向旋转，并可按正方形或短边缩放
     *
     * @param filePath             位图所在文件的路径
     * @param reqWidth             参考尺寸宽
     * @param reqHeight            参考尺寸高
     * @param shouldScaleShortSide 代表是否指定短边为参考边长做缩放
     * @param shouldScaleSquare    代表是否缩放为正方形位图，优先于shouldScaleShortSide
     * @param shouldClip           正方形缩放时作为{@link #fitToSquare}的keepScale参数
     * @param fillColor            正方形裁剪的左侧起点，小于0时居中
     * @param clipAlign            正方形裁剪的顶部起点，小于0时居中
     * @param mutable              是否返回可变位图
     * @param preserveConfig       为false时以ARGB_8888解码
     * @return 解码成功则返回位图实例，否则返回null
     */
    public static Bitmap decodeFileFull(
            String filePath,
            int reqWidth, int reqHeight,
            boolean shouldScaleShortSide,
            boolean shouldScaleSquare,
            boolean shouldClip,
            int fillColor, int clipAlign,
            boolean mutable,
            boolean preserveConfig) {
        Bitmap bitmap = null;
        Bitmap decoded = null;
        Bitmap scaled = null;
        try {
            // Missing files return null before any decoding.
            if (!FileUtils.exists(filePath)) {
                return null;
            }
            // The budget is rounded to even first: 301x201 becomes 300x200, a 60,000-pixel budget.
            reqWidth = roundToEven(reqWidth, false);
            reqHeight = roundToEven(reqHeight, false);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // calculateInSampleSize relies on this call leaving outWidth/outHeight in options. It
            // also yields the orientation applied after decoding.
            ImageInfo imageInfo = ImageInfo.loadFromPath(filePath, options);
            // With preserveConfig true the options keep whatever config they hold, and the mutable
            // copy below uses that same config.
            if (!preserveConfig) {
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            }
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            decoded = BitmapFactory.decodeFile(filePath, options);
            if (decoded == null) {
                return null;
            }
            // Rotation happens before any square or short-side scaling, so the target side applies
            // to the upright image.
            decoded = rotateBitmap(decoded, imageInfo.getOrientation());
            if (shouldScaleSquare) {
                //当shouldSquare打开时，短边自动被忽略
                scaled = fitToSquare(decoded, Math.min(reqWidth, reqHeight), shouldClip, true, fillColor, clipAlign);
            } else if (shouldScaleShortSide) {
                scaled = scaleToShortSide(decoded, Math.min(reqWidth, reqHeight));
            }
            // A mutable copy is made only when the decoded bitmap is not already mutable.
            if (scaled == null) {
                if (mutable && !decoded.isMutable() && !decoded.isRecycled()) {
                    bitmap = decoded.copy(options.inPreferredConfig, true);
                } else {
                    //这种情况下，decoded对象没有更改
                    bitmap = decoded;
                }
            } else {
                bitmap = scaled;
                // Same hand-off as in decodeResourceScaled: decoded is pointed at the immutable
                // scaled bitmap, so the finally block recycles it once the copy exists.
                if (mutable && !scaled.isMutable() && !scaled.isRecycled()) {
                    decoded = scaled;
                    bitmap = scaled.copy(options.inPreferredConfig, true);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        } finally {
            // Only the returned bitmap is kept. On an exception bitmap is null, so decoded is
            // released.
            if (decoded != null
                    && !decoded.isRecycled()
                    && bitmap != decoded) {
                decoded.recycle();
            }
        }
        return bitmap;
    }

    /**
     * Forwards size*size as a budget with no resizing, letting the caller choose mutability and
     * whether to keep the decoder's config.
     */
    public static Bitmap decodeFileSquareOptions(String filePath, int size, boolean mutable, boolean preserveConfig) {
        return decodeFileFull(filePath, size, size, false, false, false, 0, 0, mutable, preserveConfig);
    }

    /**
     * Same as decodeFileSquareOptions, with the config kept.
     */
    public static Bitmap decodeFileSquareMutable(String filePath, int size, boolean mutable) {
        return decodeFileFull(filePath, size, size, false, false, false, 0, 0, mutable, true);
    }

    /**
     * Resource decode limited to a size*size pixel budget and rotated, without resizing or a
     * mutable copy.
     */
    public static Bitmap decodeResourceSquare(@NonNull Resources resources, int resId, int size) {
        return decodeResourceScaled(resources, resId,
                size, size,
                false,
                false,
                false,
                0, 0,
                false);
    }

    /**
     * Same as decodeResourceSquare with a dstWidth*dstHeight budget.
     */
    public static Bitmap decodeResourceSized(@NonNull Resources resources, int resId, int dstWidth, int dstHeight) {
        return decodeResourceScaled(resources, resId,
                dstWidth, dstHeight,
                false,
                false,
                false,
                0, 0,
                false);
    }

    /**
     * Draws the view at the canvas origin into resultBitmap, or into a new view-sized bitmap if
     * resultBitmap is null or recycled.
     */
    public static Bitmap drawViewInto(View view, Bitmap resultBitmap) {
        return drawViewToBitmap(view, null, resultBitmap, true);
    }

    /**
     * 根据视频每秒图片数，FPS = Frame Per Second 来截取对应的图片
     *
     * @param path         视频地址
     * @param framePerSecs 每秒截取的帧数
     * @return {@link BitmapFrames}
     */
    public static BitmapFrames extractVideoFrames(String path, int framePerSecs) {
        // Samples a frame every 1000/framePerSecs ms, starting at time 0, while the time is below
        // the duration. Every non-null frame is kept in memory and their byte counts are summed.
        // Example: 3 fps gives 333.33 ms steps, so frames at 0, 333, 666 ms and on. A framePerSecs
        // of 0 gives an infinite step and a single frame at 0.
        int totalSize = 0;
        List<Bitmap> bitmaps = new ArrayList<>();
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);

        //每帧间隔（毫秒）
        double timeCount = 1000.0 / framePerSecs; //ms
        double size = 0;//控制帧数的
        //视频时长
        int videoLen = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        while (size < videoLen) {
            new StringBuilder().append("video2Bitmap: size:").append(size).append("videoTime:").append(videoLen);
            // size * 1000  是为了取多少毫秒处的帧
            Bitmap ftBitmap = mmr.getFrameAtTime((long) size * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
            size += timeCount;

            if (ftBitmap != null) {
                bitmaps.add(ftBitmap);
                totalSize += ftBitmap.getByteCount();
            }
        }
        try {
            // The catch is needed because release() declares IOException.
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BitmapFrames(totalSize, bitmaps);
    }

    /**
     * @param mutable 是否返回可变位图
     * @return 成功则返回非null的Bitmap实例，否则返回null
     */
    public static Bitmap decodeResourceSquareMutable(@NonNull Resources resources, int resId, int size, boolean mutable) {
        // Decodes a resource to a size*size budget. With mutable true, an immutable decode is
        // copied to a mutable bitmap in the options' config.
        return decodeResourceScaled(resources, resId,
                size, size,
                false,
                false,
                false,
                0, 0,
                mutable);
    }

    /**
     * Creates an ARGB_8888 bitmap sized to the view's current width and height and draws the view
     * at the origin. A view that has not been laid out has zero size, which makes createBitmap
     * throw.
     */
    public static Bitmap viewToBitmap(View view) {
        return drawViewToBitmap(view, null, null, true);
    }

    /**
     * With drawCanvas false, shifts the canvas by the view's x and y, which include translation,
     * so the view lands at its place in parent coordinates. After drawing, the canvas is detached
     * from the bitmap and its matrix reset, so a shared canvas carries no bitmap or translation
     * into its next use. An invalid bitmap is replaced by a new one sized to the view.
     */
    public static Bitmap drawViewToBitmap(
            View view, Canvas sharedOne, Bitmap bitmap, boolean drawCanvas) {
        Bitmap resultBm;
        if (!allValid(bitmap)) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        }
        resultBm = bitmap;
        Canvas canvas;
        if (sharedOne == null) {
            canvas = new Canvas(resultBm);
        } else {
            canvas = sharedOne;
        }
        // setBitmap runs even for a canvas just built on the same bitmap, so both paths end
        // attached to resultBm.
        canvas.setBitmap(resultBm);
        if (!drawCanvas) {
            canvas.translate(view.getX(), view.getY());
        }
        view.draw(canvas);
        canvas.save();
        canvas.setBitmap(null);
        canvas.setMatrix(null);
        return resultBm;
    }


    /**
     * Odd values move by one, down unless forceUp: 7 gives 6 or 8, and -3 gives -4 or -2. Even
     * values, 0 included, return unchanged. The low-bit test works for negatives because odd two's
     * complement numbers keep that bit set.
     */
    public static int roundToEven(int val, boolean forceUp) {
        if ((val & 1) != 0) {//向上/向下取偶
            return forceUp ? val + 1 : val - 1;
        } else {
            return val;
        }
    }

}
