/*
 * Turns images into NV21 byte buffers or Bitmaps through one shared stateless instance returned by
 * OooO0o. Branches follow InputImage.getFormat: -1 is a Bitmap, 17 is NV21, 35 is YUV_420_888
 * planes and 842094169 is YV12, and other values raise MlKitException code 13. YUV_420_888 and
 * YV12 are first rearranged into NV21, which is the Y plane followed by alternating V and U bytes.
 * Bitmap output then goes from NV21 to a quality-100 JPEG through YuvImage, is decoded by
 * BitmapFactory and is rotated by OooOO0o.
 */
package com.google.mlkit.vision.common.internal;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RequiresApi;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.mlkit_vision_common.zzae;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

@KeepForSdk
public class OooO0O0_2 {
    private static final OooO0O0_2 OooO00o = new OooO0O0_2();

    private OooO0O0_2() {
    }

    /**
     * Copies the buffer into a new one of the same capacity and kind, direct or heap, with the
     * same limit and position. Rewinding makes put copy bytes 0 to limit and moves the source to
     * its limit, so both positions are reset afterwards. For example, a buffer at position 10 with
     * limit 80 gives a copy holding bytes 0 to 79 at position 10.
     */
    @RecentlyNonNull
    @KeepForSdk
    public ByteBuffer OooO0O0(@RecentlyNonNull ByteBuffer byteBuffer) {
        Preconditions.checkNotNull(byteBuffer);
        int capacity = byteBuffer.capacity();
        int position = byteBuffer.position();
        ByteBuffer allocate = byteBuffer.isDirect() ? ByteBuffer.allocateDirect(capacity) : ByteBuffer.allocate(capacity);
        ((Buffer) allocate).limit(byteBuffer.limit());
        allocate.put((ByteBuffer) ((Buffer) byteBuffer).rewind());
        ((Buffer) allocate).position(position);
        ((Buffer) byteBuffer).position(position);
        return allocate;
    }

    /**
     * Converts an NV21 buffer of the given size to a Bitmap by way of JPEG, then rotates it. The
     * decoded bitmap's own size is used, so nothing is cropped.
     */
    private final Bitmap OooOO0O(ByteBuffer byteBuffer, int width, int height, int rotation) throws MlKitException {
        byte[] byteArray = OooO00o(byteBuffer);
        byte[] jpegBytes = OooOO0(byteArray, width, height);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
        return OooOO0o(bitmap, rotation, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Copies the region (0, 0, width, height) of the bitmap, rotated by rotation degrees with
     * filtering when that is non-zero. createBitmap sizes the result to the rotated bounds, so 90
     * or 270 swaps the sides.
     */
    private static Bitmap OooOO0o(Bitmap bitmap, int rotation, int width, int height) {
        Matrix matrix = new Matrix();
        if (rotation == 0) {
            return Bitmap.createBitmap(bitmap, 0, 0, width, height);
        }
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Compresses the whole frame to JPEG at quality 100. YuvImage reads the bytes as format 17
     * with the given width and height.
     */
    private static byte[] OooOO0(@NonNull byte[] nv21, int width, int height) throws MlKitException {
        YuvImage yuvImage = new YuvImage(nv21, 17, width, height, null);
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, outputStream);
                byte[] byteArray = outputStream.toByteArray();
                outputStream.close();
                return byteArray;
            } catch (Throwable th) {
                // A failure while closing is attached to the first one through zzae.zza, and the
                // first is rethrown. An IOException ends up as MlKitException code 13.
                try {
                    outputStream.close();
                } catch (Throwable th2) {
                    zzae.zza(th, th2);
                }
                throw th;
            }
        } catch (IOException e) {
            throw new MlKitException("Image conversion error from NV21 format", 13);
        }
    }

    @RecentlyNonNull
    @KeepForSdk
    public static OooO0O0_2 OooO0o() {
        return OooO00o;
    }

    /**
     * Builds width*height*3/2 NV21 bytes from the three YUV_420_888 planes. When U and V are views
     * of one interleaved VU block it copies in bulk. Otherwise OooOOO0 walks each plane by its
     * strides, placing V at ySize and U at ySize + 1 with a step of 2.
     */
    @RequiresApi(19)
    @VisibleForTesting
    static final ByteBuffer OooO(Image.Plane[] planes, int frameWidth, int frameHeight) {
        int ySize = frameWidth * frameHeight;
        int uvSize = ySize / 4;
        byte[] nv21Array = new byte[ySize + uvSize + uvSize];
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        // The V position and U limit are saved so the temporary changes below can be undone.
        int vPos = vBuffer.position();
        int uPos = uBuffer.limit();

        // In case V and U planes have been interleaved, we can save some copies here.
        ((Buffer) vBuffer).position(vPos + 1);
        ((Buffer) uBuffer).limit(uPos - 1);
        // Interleaved data puts U one byte after V, so V from its second byte must match U without
        // its last byte, over 2*uvSize - 2 bytes. For a 4x4 frame that is 6 bytes, which is what a
        // 7-byte V buffer with pixel stride 2 leaves after its first byte.
        boolean isUInterleaved = (vBuffer.remaining() == (ySize + ySize) / 4 - 2) && vBuffer.compareTo(uBuffer) == 0;
        ((Buffer) vBuffer).position(vPos);
        ((Buffer) uBuffer).limit(uPos);

        if (isUInterleaved) {
            // Fill in the first plane
            ByteBuffer plane = planes[0].getBuffer();
            // Takes ySize bytes as one block, so Y rows are expected to be exactly frameWidth
            // bytes apart.
            plane.get(nv21Array, 0, ySize);

            // Fill in the V/U plane
            ByteBuffer uBufInterleaved = planes[1].getBuffer();

            ByteBuffer vBufInterleaved = planes[2].getBuffer();
            // One V byte, then the U buffer, whose bytes run U, V, U, V..., together give V, U, V,
            // U... ending in U. For a 4x4 frame, 1 + 7 bytes fill the 8 chroma slots.
            vBufInterleaved.get(nv21Array, ySize, 1);
            uBufInterleaved.get(nv21Array, ySize + 1, (ySize + ySize) / 4 - 1);

        } else {
            // Fill in the first plane
            OooOOO0(planes[0], frameWidth, frameHeight, nv21Array, 0, 1);
            // Fill in the U plane (which is plane 1)
            OooOOO0(planes[1], frameWidth, frameHeight, nv21Array, ySize + 1, 2);
            // Fill in the V plane (which is plane 2)
            OooOOO0(planes[2], frameWidth, frameHeight, nv21Array, ySize, 2);
        }

        return ByteBuffer.wrap(nv21Array);
    }

    /**
     * Returns the backing array itself when it starts at offset 0, whole and uncopied, whatever
     * the position and limit. Otherwise it rewinds and copies bytes 0 to limit, leaving the
     * position at the limit.
     */
    @RecentlyNonNull
    @KeepForSdk
    public byte[] OooO00o(@RecentlyNonNull ByteBuffer byteBuffer) {
        if (byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0) {
            return byteBuffer.array();
        }
        ((Buffer) byteBuffer).rewind();

        int remaining = byteBuffer.limit();
        byte[] data = new byte[remaining];
        byteBuffer.get(data, 0, remaining);
        return data;
    }

    /**
     * Reorders YV12 data (Y, then the V plane, then the U plane, packed with no gaps) into NV21. Y
     * is four sixths of the buffer and each chroma plane is one sixth, uvSize.
     */
    @VisibleForTesting
    @RecentlyNonNull
    public static ByteBuffer OooO0oo(@RecentlyNonNull ByteBuffer dataBuffer, boolean shouldUseHeap) {
        ((Buffer) dataBuffer).rewind();

        int totalSize = dataBuffer.limit();
        int uvSize = totalSize / 6;

        ByteBuffer nv21ByteBuffer = shouldUseHeap ? ByteBuffer.allocate(totalSize) : ByteBuffer.allocateDirect(totalSize);

        for (int i = 0; i < uvSize * 4; i++) {
            nv21ByteBuffer.put(i, dataBuffer.get(i));
        }

        // Even j reads V at uvSize*4 + j/2, and odd j reads U uvSize further on. For a 24-byte 4x4
        // image, j = 0, 1, 2 read bytes 16, 20 and 17.
        for (int j = 0; j < uvSize + uvSize; j++) {
            nv21ByteBuffer.put(
                    uvSize * 4 + j,
                    dataBuffer.get(uvSize * 4 + j % 2 * uvSize + j / 2)
            );
        }

        return nv21ByteBuffer;
    }

    /**
     * Decodes a single-plane JPEG Image, format 256 being the only one the check admits, then
     * crops and rotates it by rotation degrees to the image's reported size.
     */
    @NonNull
    @RequiresApi(19)
    @KeepForSdk
    public Bitmap OooO0OO(@RecentlyNonNull Image image, int rotation) {
        Preconditions.checkArgument(image.getFormat() == 256, "Only JPEG and YUV_420_888 are supported now");

        Image.Plane[] planes = image.getPlanes();
        if (planes == null || planes.length != 1) {
            throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
        }

        ByteBuffer buffer = planes[0].getBuffer();
        ((Buffer) buffer).rewind();

        int imageSize = buffer.remaining();
        byte[] byteArray = new byte[imageSize];
        buffer.get(byteArray);

        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, imageSize);
        return OooOO0o(bitmap, rotation, image.getWidth(), image.getHeight());
    }

    /**
     * Returns the image as NV21 bytes. shouldUseHeap picks heap or direct storage where this
     * method allocates, while the YUV_420_888 path always yields a wrapped heap array.
     */
    @NonNull
    @KeepForSdk
    public ByteBuffer OooO0Oo(@RecentlyNonNull InputImage inputImage, boolean shouldUseHeap) throws MlKitException {
        int format = inputImage.getFormat();
        if (format == -1) {
            Bitmap bitmap = Preconditions.checkNotNull(inputImage.OooO0o());
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];

            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            // Holds the full Y plane plus a V and a U byte for each 2x2 block, rounding odd sides
            // up: a 3x3 bitmap needs 9 + 2*2*2 = 17 bytes.
            int yuvDataSize = width * height + 2 * ((int) Math.ceil(height / 2.0)) * ((int) Math.ceil(width / 2.0));
            ByteBuffer buffer = shouldUseHeap ? ByteBuffer.allocate(yuvDataSize) : ByteBuffer.allocateDirect(yuvDataSize);

            int rowOffset = 0;
            // V and U samples follow the Y plane interleaved, one pair per 2x2 block.
            int uvIndex = width * height;

            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    int currentPixel = pixels[rowOffset];

                    int red = (currentPixel >> 16) & 255;
                    int green = (currentPixel >> 8) & 255;
                    int blue = currentPixel & 255;

                    // Fixed-point BT.601 with +128 rounding before the shift; white gives Y 235
                    // and Cb and Cr of 128.
                    int cbValue = ((red * -38 - green * 74 + blue * 112 + 128) >> 8) + 128;
                    int crValue = ((red * 112 - green * 94 - blue * 18 + 128) >> 8) + 128;

                    int yValue = ((red * 66 + green * 129 + blue * 25 + 128) >> 8) + 16;
                    int bytePosition = i * width + j;
                    buffer.put(bytePosition, (byte) Math.min(255, yValue));

                    // Pairs are written Cr then Cb (V then U) for even rows at an even running
                    // pixel index rowOffset. For a 3x3 bitmap that is indices 0, 2, 6 and 8, four
                    // pairs filling the 8 chroma bytes.
                    if (i % 2 == 0 && rowOffset % 2 == 0) {
                        buffer.put(uvIndex++, (byte) Math.min(255, crValue));
                        buffer.put(uvIndex++, (byte) Math.min(255, cbValue));
                    }

                    rowOffset++;
                }
            }

            return buffer;
        }

        if (format != 17) {
            if (format == 35) {
                /*
                 * ImageFormat.YUV_420_888 format
                 * Y is in the first plane, U and V are in the second and third planes.
                 * Here they are merged into a single NV21 buffer.
                 */
                if (Build.VERSION.SDK_INT < 19) {
                    throw new MlKitException("Unsupported image format", 13);
                }
                return OooO(Preconditions.checkNotNull(inputImage.getPlanes()), inputImage.getWidth(), inputImage.getHeight());
            } else if (format == 842094169) {
                /*
                 * ImageFormat.YV12 format, the 3-plane 4:2:0 YCbCr format with the V plane before the U plane.
                 * Interleaving the two chroma planes gives NV21, where 'Y' is for luminance data
                 * and 'V', 'U' are for chroma data.
                 */
                return OooO0oo(Preconditions.checkNotNull(inputImage.getByteBuffer()), shouldUseHeap);
            } else {
                throw new MlKitException("Unsupported image format", 13);
            }
        }
        /*
         * If input image in the format of ImageFormat.NV21 then we return its data buffer,
         * copied to the heap when a heap buffer is wanted and the data has no backing array.
         */
        if (shouldUseHeap) {
            ByteBuffer byteBuffer = Preconditions.checkNotNull(inputImage.getByteBuffer());
            // A buffer without an accessible array is rewound and its bytes 0 to limit are copied
            // into a new heap buffer. Otherwise the image's own buffer is returned, not a copy.
            if (!byteBuffer.hasArray()) {
                ((Buffer) byteBuffer).rewind();
                byte[] data = new byte[byteBuffer.limit()];
                byteBuffer.get(data);
                byteBuffer = ByteBuffer.wrap(data);
            }
            return byteBuffer;
        }
        return Preconditions.checkNotNull(inputImage.getByteBuffer());
    }

    /**
     * Copies one plane into nv21Array from offset with a step of increment, reading each sample at
     * rowIdx*rowStride + pixel*pixelStride.
     */
    @TargetApi(19)
    private static final void OooOOO0(Image.Plane plane, int frameWidth, int frameHeight, byte[] nv21Array, int offset, int increment) {
        ByteBuffer buffer = plane.getBuffer();
        ((Buffer) buffer).rewind();

        // Rounds limit/rowStride up, because the last row may be shorter than a stride. A 640x480
        // U plane with row stride 640 and pixel stride 2 has limit 153599, giving 240 rows.
        int rowCount = (buffer.limit() + plane.getRowStride() - 1) / plane.getRowStride();
        if (rowCount == 0) {
            return;
        }

        int rowIdx = 0;
        // frameHeight/rowCount is the vertical subsampling, 1 for Y and 2 for chroma. That gives
        // 640 samples per row for that frame's Y plane and 320 for its chroma planes.
        int pixelsPerRow = frameWidth / (frameHeight / rowCount);
        // Output positions run on from one row to the next.
        int nv21Index = offset;

        while (rowIdx < rowCount) {
            int bufferIndex = rowIdx * plane.getRowStride();

            for (int pixel = 0; pixel < pixelsPerRow; pixel++) {
                nv21Array[nv21Index] = buffer.get(bufferIndex);
                nv21Index += increment;
                bufferIndex += plane.getPixelStride();
            }

            rowIdx++;
        }
    }

    /**
     * Produces a Bitmap: NV21, YUV_420_888 and YV12 all pass through NV21 and JPEG before rotation
     * by the image's rotation degrees. A Bitmap input is only cropped and rotated.
     */
    @NonNull
    @KeepForSdk
    public Bitmap OooO0o0(@RecentlyNonNull InputImage inputImage) throws MlKitException {
        int format = inputImage.getFormat();
        if (format != -1) {
            if (format != 17) {
                if (format == 35) {
                    /*
                     * ImageFormat.YUV_420_888 format
                     * Y is in the first plane, U and V are in the second and third planes.
                     * Here they are merged into a single NV21 buffer.
                     */
                    if (Build.VERSION.SDK_INT < 19) {
                        throw new MlKitException("Unsupported image format", 13);
                    }

                    // Image format is YUV_420_888
                    Image.Plane[] planes = Preconditions.checkNotNull(inputImage.getPlanes());
                    ByteBuffer nv21Buffer = OooO(planes, inputImage.getWidth(), inputImage.getHeight());
                    return OooOO0O(nv21Buffer, inputImage.getWidth(), inputImage.getHeight(), inputImage.getRotationDegrees());

                } else if (format == 842094169) {
                    /*
                     * ImageFormat.YV12 format, the 3-plane 4:2:0 YCbCr format with the V plane before the U plane.
                     * Interleaving the two chroma planes gives NV21, where 'Y' is for luminance data
                     * and 'V', 'U' are for chroma data.
                     */
                    ByteBuffer byteBuffer = Preconditions.checkNotNull(inputImage.getByteBuffer());
                    int width = inputImage.getWidth();
                    int height = inputImage.getHeight();

                    // Image format is YV12
                    int rotationDegrees = inputImage.getRotationDegrees();
                    // A heap buffer is asked for so that array() has a backing array to return.
                    ByteBuffer nv21ByteBuffer = OooO0oo(byteBuffer, true);
                    byte[] byteArray = nv21ByteBuffer.array();
                    byte[] nv21ToJpeg = OooOO0(byteArray, width, height);

                    // Convert JPEG byte array to Bitmap
                    Bitmap bitmap = BitmapFactory.decodeByteArray(nv21ToJpeg, 0, nv21ToJpeg.length);

                    return OooOO0o(bitmap, rotationDegrees, bitmap.getWidth(), bitmap.getHeight());
                } else {
                    throw new MlKitException("Unsupported image format", 13);
                }
            } else {
                /*
                 * If input image in the format of ImageFormat.NV21
                 */
                return OooOO0O(Preconditions.checkNotNull(inputImage.getByteBuffer()), inputImage.getWidth(),
                        inputImage.getHeight(), inputImage.getRotationDegrees());
            }
        } else {
            /*
             * If input image is in format of 'BITMAP', then it is only rotated.
             */
            Bitmap bitmap = Preconditions.checkNotNull(inputImage.OooO0o());
            int rotationDegrees = inputImage.getRotationDegrees();
            return OooOO0o(bitmap, rotationDegrees, inputImage.getWidth(), inputImage.getHeight());
        }
    }

    /**
     * Uses the image's Bitmap whenever it has one, whatever its format value, and falls back to
     * OooO0o0 otherwise.
     */
    @NonNull
    @KeepForSdk
    public Bitmap OooO0oO(@RecentlyNonNull InputImage inputImage) throws MlKitException {
        Bitmap bitmap = inputImage.OooO0o();
        if (bitmap != null) {
            return OooOO0o(bitmap, inputImage.getRotationDegrees(), inputImage.getWidth(), inputImage.getHeight());
        }
        return OooO0o0(inputImage);
    }
}
