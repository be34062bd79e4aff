/*
 * Reads format, byte size and wrapped data from an InputImage, loads a Bitmap from a Uri with its
 * EXIF orientation applied, and builds rotation matrices. All of this goes through a single
 * stateless instance from OooO0O0 plus a shared GmsLogger. Format -1 stands for a Bitmap-backed
 * image, and NV21, YV12 and YUV_420_888 are handled through their buffer or media Image.
 */
package com.google.mlkit.vision.common.internal;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.mlkit_vision_common.zzae;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utilities for reading and wrapping input images.
 */
@KeepForSdk
public class OooO0OO_2 {
    private static final GmsLogger OooO00o = new GmsLogger("MLKitImageUtils", "");
    /**
     * Shared instance returned by OooO0O0.
     */
    private static OooO0OO_2 OooO0O0 = new OooO0OO_2();

    private OooO0OO_2() {
    }

    @KeepForSdk
    public int OooO0OO(@RecentlyNonNull InputImage inputImage) {
        return inputImage.getFormat();
    }

    @RecentlyNonNull
    @KeepForSdk
    public static OooO0OO_2 OooO0O0() {
        return OooO0O0;
    }

    /**
     * Estimates the image's size in bytes: a Bitmap's allocation size (or its byte count below API
     * 19), or an NV21 or YV12 buffer's limit. For YUV_420_888 it takes the Y plane's limit times
     * 3/2 to add two quarter-size chroma planes, e.g. 307200 becomes 460800. Other formats give 0.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @KeepForSdk
    public int OooO0Oo(@RecentlyNonNull InputImage input) {
        if (input.getFormat() == -1) {
            // For Bitmap case
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return Preconditions.checkNotNull(input.OooO0o()).getAllocationByteCount();
            }
            return Preconditions.checkNotNull(input.OooO0o()).getByteCount();
        }
        if (input.getFormat() == ImageFormat.NV21 || input.getFormat() == ImageFormat.YV12) {
            return Preconditions.checkNotNull(input.getByteBuffer()).limit();
        }
        if (input.getFormat() == 35) {
            return Preconditions.checkNotNull(input.getPlanes())[0].getBuffer().limit() * 3 / 2;
        }
        return 0;
    }

    /**
     * Wraps the image's underlying object as an IObjectWrapper: the Bitmap, the NV21 or YV12
     * buffer, or the media Image for YUV_420_888. Other formats, and YUV_420_888 below API 19,
     * fall through to MlKitException code 3.
     */
    @RecentlyNonNull
    @KeepForSdk
    public IObjectWrapper OooO00o(@RecentlyNonNull InputImage inputImage) throws MlKitException {
        int format = inputImage.getFormat();
        if (format != -1) {
            if (format != ImageFormat.NV21) {
                if (format != ImageFormat.YUV_420_888) {
                    if (format != ImageFormat.YV12) {
                        // Not supported
                    } else {
                        return ObjectWrapper.wrap(Preconditions.checkNotNull(inputImage.getByteBuffer()));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 19) {
                        return ObjectWrapper.wrap(inputImage.getMediaImage());
                    }
                }
            } else {
                return ObjectWrapper.wrap(Preconditions.checkNotNull(inputImage.getByteBuffer()));
            }

            // Throw 'unsupported' exception for formats that are not handled above.
            throw new MlKitException("Unsupported image format: " + inputImage.getFormat(), 3);
        }
        return ObjectWrapper.wrap(Preconditions.checkNotNull(inputImage.OooO0o()));
    }

    /**
     * Loads the Uri's bitmap and applies its EXIF orientation, reading EXIF only for content and
     * file Uris. An IOException while opening or parsing the EXIF stream is logged and leaves
     * orientation at 0, so the bitmap is returned as loaded. A FileNotFoundException from loading
     * the bitmap itself is logged and rethrown.
     */
    @RecentlyNonNull
    public final Bitmap OooO0o(@RecentlyNonNull ContentResolver contentResolver, @RecentlyNonNull Uri uri) throws IOException {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri);
            int orientationFromExif = 0;

            if ("content".equals(uri.getScheme()) || "file".equals(uri.getScheme())) {
                ExifInterface exifInterface = null;

                try {
                    InputStream inputStream = contentResolver.openInputStream(uri);

                    if (inputStream != null) {
                        try {
                            exifInterface = new ExifInterface(inputStream);
                        } catch (Throwable e) {
                            // The stream is closed before rethrowing, with any failure from
                            // closing attached through zzae.zza.
                            try {
                                inputStream.close();
                            } catch (Throwable t) {
                                zzae.zza(e, t);
                            }

                            throw e;
                        }

                        inputStream.close();
                    }
                } catch (IOException e) {
                    OooO00o.e("MLKitImageUtils", "failed to open file to read rotation meta data: "
                            + uri, e);
                }

                if (exifInterface != null) {
                    orientationFromExif = exifInterface.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                    );
                }
            }

            Matrix matrix = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Orientations 2 to 8 map to combinations of mirroring, 180-degree turns, vertical
            // flips and 90-degree turns. 1, 0 and unknown values leave the matrix null and the
            // bitmap untouched.
            switch (orientationFromExif) {
                case 2:
                    matrix = new Matrix();
                    matrix.postScale(-1, 1);
                    break;
                case 3:
                    matrix.postRotate(180);
                    break;
                case 4:
                    matrix.postScale(1, -1);
                    break;
                case 5:
                    matrix.postRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case 6:
                    matrix.postRotate(90);
                    break;
                case 7:
                    matrix.postRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case 8:
                    matrix.postRotate(-90);
                    break;
                default:
                    matrix = null;
                    break;
            }

            if (matrix != null) {
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                // createBitmap can hand back its source, so the original is recycled only when a
                // new bitmap was made.
                if (bitmap != bitmap2) {
                    bitmap.recycle();
                    bitmap = bitmap2;
                }
            }

            return bitmap;
        } catch (FileNotFoundException e) {
            OooO00o.e("MLKitImageUtils", "Could not open file: " + uri, e);
            throw e;
        }
    }

    /**
     * Builds a matrix that turns a width x height frame by rotationDegrees quarter turns (the
     * value is multiplied by 90) about its centre, then moves it into the rotated frame, whose
     * sides swap for odd counts; 0 gives null. For 640x480 and a value of 1, corner (0,0) goes to
     * (480,0) in a 480x640 frame.
     */
    @RecentlyNullable
    @KeepForSdk
    public Matrix OooO0o0(int width, int height, int rotationDegrees) {
        if (rotationDegrees == 0) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.postTranslate(-width / 2.0f, -height / 2.0f);
        matrix.postRotate(rotationDegrees * 90);

        matrix.postTranslate(
                (rotationDegrees % 2 != 0 ? height : width) / 2.0f,
                (rotationDegrees % 2 != 0 ? width : height) / 2.0f
        );

        return matrix;
    }
}
