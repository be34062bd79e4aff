/*
 * Reads just enough of an image file, asset or stream to learn its format, pixel size, bits per
 * pixel and EXIF rotation without decoding the pixels. A fixed-size header is read first and
 * passed to detectImageType and then parseBitsPerPixel. Width and height come from a separate
 * bounds-only BitmapFactory pass over a stream that starts again at the beginning. The load
 * methods also fill a caller's BitmapFactory.Options, so the same options can then decode the full
 * bitmap with a matching Bitmap.Config.
 */
package com.example.media_util.utils;

import android.annotation.TargetApi;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class ImageInfo {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_JPEG_EXIF = 1;
    public static final int TYPE_JPEG = 2;
    public static final int TYPE_PNG = 3;
    public static final int TYPE_GIF = 4;

    /**
     * Thirty bytes cover every offset the header checks read: up to byte 10 for GIF, byte 25 for
     * PNG and byte 9 for JPEG.
     */
    private static final int HEADER_SIZE = 30;

    private int width;
    private int height;
    private int imageType;
    private int bitsPerPixel;
    /**
     * Rotation in degrees, one of 0, 90, 180 or 270, and set only for TYPE_JPEG_EXIF images.
     */
    private int orientation;

    /**
     * Instances come only from the static parse and load methods, which fill the fields directly.
     */
    private ImageInfo() {
        super();
    }

    /**
     * Maps the EXIF orientation tag to degrees. Normal, mirrored, transposed and missing values
     * give 0, and an IOException also gives 0.
     */
    public static int getRotationFromPath(String path) {
        try {
            int angle = 0;
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
            return angle;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static ImageInfo getInfo(String path) {
        return parseFile(path);
    }

    /**
     * For GIF, byte 10 is the packed screen descriptor field; its low three bits plus one give,
     * for example, 0xF7 -> 7 + 1 = 8. For PNG, byte 24 is the IHDR bit depth and byte 25 the
     * colour type. Colour type 2 (RGB) triples the depth and type 6 (RGBA) quadruples it, so depth
     * 8 with type 6 gives 32. JPEG and unknown types stay at 24.
     */
    private static int parseBitsPerPixel(byte[] buffer, int imageType) {
        int bpp = 24;

        // if GIF
        if (imageType == TYPE_GIF) {
            bpp = (buffer[10] & 0x7) + 1;
        } else if (imageType == TYPE_PNG) {
            bpp = (buffer[24] & 0xFF);

            if ((((int) buffer[25]) & 0xFF) == 2) {
                bpp *= 3;
            } else if ((((int) buffer[25]) & 0xFF) == 6) {
                bpp *= 4;
            }
        }

        return bpp;
    }

    /**
     * Same mapping as getRotationFromPath, but read from an open descriptor, which ExifInterface
     * accepts only from API 24.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static int getRotationFromDescriptor(FileDescriptor fd) {
        try {
            int angle = 0;
            ExifInterface exif = new ExifInterface(fd);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
            return angle;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same mapping read from a stream. The stream is consumed, so callers need a fresh one
     * afterwards for any other reading.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static int getRotationFromStream(InputStream inputStream) {
        try {
            int angle = 0;
            ExifInterface exif = new ExifInterface(inputStream);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
            return angle;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Both JPEG variants map to "jpg". A file that can't be read, or is shorter than the header,
     * gives "unknown".
     */
    public static String getExtension(String path) {
        final int type = detectTypeFromFile(path);
        switch (type) {
            case TYPE_GIF:
                return "gif";
            case TYPE_JPEG:
                return "jpg";
            case TYPE_JPEG_EXIF:
                return "jpg";
            case TYPE_PNG:
                return "png";
            case TYPE_UNKNOWN: default:
                return "unknown";
        }
    }

    /**
     * The three load methods differ only in their source. Each copies the parsed size into options
     * and clears inJustDecodeBounds so the same options decode real pixels next. The config comes
     * from getPreferredConfig.
     */
    public static ImageInfo loadFromResource(Resources res, int resId, BitmapFactory.Options options) {
        ImageInfo imageInfo = parseAsset(res.openRawResourceFd(resId));
        options.outWidth = imageInfo.width;
        options.outHeight = imageInfo.height;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = imageInfo.getPreferredConfig();
        return imageInfo;
    }

    public static ImageInfo loadFromAsset(AssetFileDescriptor assetFileDescriptor, BitmapFactory.Options options) {
        ImageInfo imageInfo = parseAsset(assetFileDescriptor);
        options.outWidth = imageInfo.width;
        options.outHeight = imageInfo.height;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = imageInfo.getPreferredConfig();
        return imageInfo;
    }

    public static ImageInfo loadFromPath(String path, BitmapFactory.Options options) {
        ImageInfo imageInfo = parseFile(path);
        options.outWidth = imageInfo.width;
        options.outHeight = imageInfo.height;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = imageInfo.getPreferredConfig();
        return imageInfo;
    }

    /**
     * The header stream is closed before the EXIF read, and the size pass opens a second stream.
     * This way BitmapFactory always starts at the first byte of the asset, not after the 30 header
     * bytes.
     */
    public static ImageInfo parseAsset(AssetFileDescriptor assetFileDescriptor) {
        final ImageInfo info = new ImageInfo();
        try {
            final InputStream inputStream = assetFileDescriptor.createInputStream();
            final byte[] buffer = new byte[HEADER_SIZE];
            // A short read still leaves some bytes in the buffer, and only an empty stream (-1)
            // skips detection. In that case the type stays TYPE_UNKNOWN and bpp stays 0.
            if (-1 != inputStream.read(buffer)) {
                // check file type
                info.imageType = detectImageType(buffer);
                // check bpp
                info.bitsPerPixel = parseBitsPerPixel(buffer, info.imageType);
            }
            inputStream.close();
            // Orientation is only read for TYPE_JPEG_EXIF on API 24 and above; everything else reports 0.
            if (info.imageType == TYPE_JPEG_EXIF && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                info.orientation = getRotationFromDescriptor(assetFileDescriptor.getFileDescriptor());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                final InputStream inputStream = assetFileDescriptor.createInputStream();
                final ImageSize imageSize = readSizeFromStream(inputStream, null);
                info.width = imageSize.getWidth();
                info.height = imageSize.getHeight();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * The JPEG test needs the FF D8 FF start. Bytes 6 to 9 spell the APP segment identifier, so
     * "Exif" marks TYPE_JPEG_EXIF, and any other identifier falls back to TYPE_JPEG.
     */
    private static int detectImageType(byte[] buffer) {
        int primitiveType = TYPE_UNKNOWN;
        if (buffer[0] == 'G' && buffer[1] == 'I'
                && buffer[2] == '.' && buffer[3] == '8'
                || (buffer[0] == 'G' && buffer[1] == 'I' && buffer[2] == 'F')) {
            primitiveType = TYPE_GIF;
        } else if (buffer[0] == (byte)0x89 && buffer[1] == 'P'
                && buffer[2] == 'N' && buffer[3] == 'G'
                || (buffer[1] == 'P' && buffer[2] == 'N' && buffer[3] == 'G')) {
            primitiveType = TYPE_PNG;
        } else if (buffer[0] == (byte)0xFF && buffer[1] == (byte)0xD8
                && buffer[2] == (byte)0xFF) {
            if ((buffer[6] == 'E' && buffer[7] == 'x' && buffer[8] == 'i'
                    && buffer[9] == 'f')) {
                primitiveType = TYPE_JPEG_EXIF;
            } else if (buffer[6] == 'J' && buffer[7] == 'F' && buffer[8] == 'I'
                    && buffer[9] == 'F') {
                primitiveType = TYPE_JPEG;
            } else {
                primitiveType = TYPE_JPEG;
            }
        }
        return primitiveType;
    }

    /**
     * readFully throws EOFException for files under 30 bytes. That is caught as an IOException,
     * leaving the type unknown, and the size is still read in the finally block.
     */
    public static ImageInfo parseFile(String pathHeaders) {
        final ImageInfo info = new ImageInfo();
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(pathHeaders, "r");
            final byte[] buffer = new byte[HEADER_SIZE];
            raf.readFully(buffer);
            // check file type
            info.imageType = detectImageType(buffer);
            // check bpp
            info.bitsPerPixel = parseBitsPerPixel(buffer, info.imageType);
            // Rewinds the shared descriptor so ExifInterface reads it from the start instead of
            // from byte 30.
            raf.seek(0);
            if (info.imageType == TYPE_JPEG_EXIF) {
                // Before API 24 the EXIF reader cannot take a descriptor, so the file is opened
                // again by path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    info.orientation = getRotationFromDescriptor(raf.getFD());
                } else {
                    info.orientation = getRotationFromPath(pathHeaders);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    // The FileInputStream wraps the same descriptor as raf, so its position must
                    // be reset to 0 before the bounds pass. Closing raf afterwards releases that
                    // descriptor.
                    raf.seek(0);
                    final ImageSize imageSize = readSizeFromStream(new FileInputStream(raf.getFD()), null);
                    info.width = imageSize.getWidth();
                    info.height = imageSize.getHeight();
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Reads only the header and never decodes. The finally block closes the file on both success
     * and failure, and any read error leaves TYPE_UNKNOWN.
     */
    public static int detectTypeFromFile(String pathHeaders) {
        RandomAccessFile raf = null;
        int imageType = TYPE_UNKNOWN;
        try {
            raf = new RandomAccessFile(pathHeaders, "r");
            final byte[] buffer = new byte[HEADER_SIZE];
            raf.readFully(buffer);
            // check file type
            imageType = detectImageType(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageType;
    }

    public static ImageSize readSizeFromPath(String imagePath, BitmapFactory.Options options) throws FileNotFoundException {
        return readSizeFromStream(new FileInputStream(imagePath), options);
    }

    /**
     * With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight. The flag is
     * cleared afterwards so a caller-supplied options object can be reused for a full decode. The
     * caller still owns the stream and must close it.
     */
    public static ImageSize readSizeFromStream(InputStream inputStream, BitmapFactory.Options options) {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        options.inJustDecodeBounds = false;
        return new ImageSize(options.outWidth, options.outHeight);
    }

    public int getType() {
        return imageType;
    }

    public int getHeight() {
        return height;
    }

    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Only a bit count of exactly 32, such as 8-bit RGBA PNG, keeps alpha with ARGB_8888. Every
     * other value, including JPEG's 24 and 8-bit palette GIFs, uses the smaller RGB_565.
     */
    Bitmap.Config getPreferredConfig() {
        if (bitsPerPixel == 32) {
            return Bitmap.Config.ARGB_8888;
        }
        return Bitmap.Config.RGB_565;
    }
}
