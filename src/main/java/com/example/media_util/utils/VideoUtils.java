/*
 * Reads media metadata with MediaMetadataRetriever and EXIF orientation with ExifInterface, and
 * publishes images and videos to the shared gallery. Each metadata getter returns a default for a
 * missing file, opens a fresh retriever, extracts one key, keeps the default on any exception and
 * releases the retriever in finally. insertPhoto2DCIM and insertVideo2DCIM choose a camera folder
 * and target path, then hand off to insertImage or insertVideo, which fill MediaStore
 * ContentValues and either stream the bytes through the ContentResolver on Android 10 and later or
 * copy the file and broadcast a scan request before that.
 */
package com.example.media_util.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.media.FaceDetector;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 视频，音频相关工具类
 */
public final class VideoUtils {

    private static final String TAG = "MediaKits";

    /**
     * 获取视频的艺术家，一般常用于音频元数据
     */
    public static String getArtist(String videoPath) {
        // A missing or empty path returns "" without creating a retriever.
        if (!FileUtils.exists(videoPath)) {
            return "";
        }

        String artist = "";
        // A new retriever per call, released in finally whether or not setDataSource succeeds, so
        // no retriever outlives the call.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // 视频文件路径
            mmr.setDataSource(videoPath);
            // 取得视频的艺术家
            artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Can be null rather than "": extractMetadata returns null when the file has no artist
        // key, while a missing file or a thrown exception gives "".
        return artist;
    }

    /**
     * 获取视频的类型，一般常用于音频元数据
     */
    static String getMimeType(String videoPath) {
        Log.e(TAG, "getMimeType: " + FileUtils.exists(videoPath));
        if (!FileUtils.exists(videoPath)) {
            return "";
        }

        String mimeType = "";
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // 视频文件路径
            mmr.setDataSource(videoPath);
            // 取得视频的MimeType
            mimeType = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "getMimeType: " + ex.toString());
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // isImage and isVideo substring-match this value, so both a null and an empty result make
        // a file count as neither.
        return mimeType;
    }

    /**
     * 获取视频的比特率
     */
    static int getBitrate(String videoPath) {
        if (!FileUtils.exists(videoPath)) {
            return 0;
        }

        // Stays 0 unless parsing succeeds: parseInt throws on a null or non-numeric value and the
        // catch keeps the default, so 0 covers a missing file, an absent key and a read failure
        // alike.
        int bitrate = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // 视频文件路径
            mmr.setDataSource(videoPath);
            // 取得视频的比特率
            bitrate = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitrate;
    }

    /**
     * 获取视频的时长，单位毫秒
     */
    public static long getDuration(String videoPath) {
        if (!FileUtils.exists(videoPath)) {
            return 0;
        }
        // Milliseconds; as with bitrate, Long.parseLong on a null value throws and the default 0
        // is returned, which callers cannot tell apart from a zero-length clip.
        long time = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // 视频文件路径
            mmr.setDataSource(videoPath);

            // 取得视频的长度(单位为毫秒)
            time = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return time;
    }


    /**
     * 获取视频的宽高，多媒体
     */
    public static ImageSize getVideoSize(String videoPath) {
        // Returned as 0x0 when the file is missing or either dimension is absent or unparsable.
        ImageSize size = new ImageSize(0,0);
        if (!FileUtils.exists(videoPath)) {
            return size;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // 视频文件路径
            mmr.setDataSource(videoPath);
            // 取得视频的宽度
            int width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            // 取得视频的高度
            int height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

            // Set only after both dimensions parse, so a width is never paired with a default
            // height.
            size.set(width, height);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 获取视频的图片
     *
     * @param videoPath 视频文件路径
     * @param fileName  图片保存文件名（带后缀）
     * @return 图片路径
     */
    public static String getVideoThumb(String videoPath, String fileName) {

        // Unlike the getters above there is no catch, so a setDataSource failure propagates to the
        // caller; the finally block still releases the retriever.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String filePath = videoPath;
        try {
            retriever.setDataSource(filePath);

            File file = new File(fileName);
            // An existing file at fileName is reused as the thumbnail without decoding a frame,
            // but the video is still opened first, so a bad video path throws even then.
            if (file.exists()) {
                return fileName;
            } else {
                // The no-argument getFrameAtTime lets the platform pick a representative frame; it
                // is saved with PNG format whatever extension fileName carries.
                Bitmap bitmap = retriever.getFrameAtTime();
                BitmapKits.saveBitmap(fileName, bitmap, Bitmap.CompressFormat.PNG);
                return fileName;
            }
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取视频的标题
     */
    static String getAlbum(String videoPath) {
        // Returns the title metadata key, not the album key; null when the title is absent, ""
        // when the file is missing or cannot be read.
        if (!FileUtils.exists(videoPath)) {
            return "";
        }

        String album = "";
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // 视频文件路径
            mmr.setDataSource(videoPath);
            album = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return album;
    }

    public static String getCameraDirPath(String album) {
        String cameraDirPath;
        // When the DeviceInfo and AppVersionUtils checks match, the folder sits directly under the
        // external storage root instead of DCIM; otherwise an empty or null album gives DCIM
        // itself and any other album a subfolder of DCIM.
        if ((DeviceInfo.isVivo() &&
                AppVersionUtils.isLollipopOrLater() &&
                !AppVersionUtils.isOreoOrLater()) ||
                (DeviceInfo.isVivoX9Plus() && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)) {
            cameraDirPath = Environment.getExternalStorageDirectory() + File.separator + "相机";
        } else {
            cameraDirPath = TextUtils.isEmpty(album) ? FileUtils.getDcimDir().getAbsolutePath() :
                    FileUtils.getDcimDir() + File.separator + album;
        }
        return cameraDirPath;
    }

    /**
     * 将图片插入到系统图库
     *
     * @param album 相册
     */
    public static String insertPhoto2DCIM(Context context, String album, String filePath, String desc) {
        String cameraDirPath = getCameraDirPath(album);
        FileUtils.makeDirs(cameraDirPath);

        File file = new File(filePath);
        FileUtils.FileMeta meta = FileUtils.getFileMeta(filePath);
        String savePath;
        // An extension reported as "unknown" becomes jpg; any other reported extension replaces
        // the source's own, e.g. if getExtension returns "png" for /x/photo.tmp the target ends in
        // photo.png.
        String extension = ImageInfo.getExtension(filePath);
        if ("unknown".equals(extension)) {
            extension = "jpg";
        }
        // getFileMeta returns null for a missing source, and then the full name keeps its
        // extension, so if the extension comes back as jpg a missing a.jpg yields a.jpg.jpg.
        String photoName = meta != null ? meta.originName : file.getName();
        String fileType = photoName + "." + extension;
        // On Android 10 and later insertImage does not use this path, storing the image under
        // DCIM/<package name> instead, so the returned value names the target used on older
        // releases.
        savePath = cameraDirPath + File.separator + fileType;   // 要保存到的文件路径

        insertImage(context, filePath, savePath, desc);

        return savePath;
    }

    /**
     * 将视频插入到系统图库
     *
     * @param album 相册
     */
    public static String insertVideo2DCIM(Context context, String album, String filePath, String desc) {
        String cameraDirPath = getCameraDirPath(album);
        FileUtils.makeDirs(cameraDirPath);

        FileUtils.FileMeta meta = FileUtils.getFileMeta(filePath);
        // The suffix is always .mp4; the fallback for a missing source also strips the extension,
        // so clip.mov becomes clip.mp4 either way.
        String videoName = meta != null ? meta.originName : FileUtils.getFileNameWithoutExtension(filePath);
        String fileType = videoName + ".mp4";
        String savePath = cameraDirPath + File.separator + fileType;   // 要保存到的文件路径

        // 修改媒体的创建时间
        Mp4TimeEditor.setCreationTime(filePath, System.currentTimeMillis());

        // Mp4TimeEditor.setCreationTime is applied to the source path before insertVideo reads its
        // metadata and copies it; as with images, savePath only matters before Android 10.
        insertVideo(context, filePath, savePath, desc);

        return savePath;
    }

    static void insertVideo(Context context, String filePath, String savePath, String desc) {
        // Width, height, duration and MIME type come from the getters above, so an unreadable file
        // is registered with 0 dimensions, 0 duration and an empty or null MIME type.
        ContentValues values = new ContentValues();
        values.put("_display_name", FileUtils.getFileNameWithoutExtension(filePath));
        values.put("description", desc);
        values.put("mime_type", getMimeType(filePath));
        ImageSize videoSize = getVideoSize(filePath);
        values.put("width", videoSize.getWidth());
        values.put("height", videoSize.getHeight());
        long duration = getDuration(filePath);
        values.put("duration", duration);

        ContentResolver resolver = context.getContentResolver();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the row is created under DCIM/<package name> via relative_path, and
            // the bytes are streamed into the returned content URI; savePath is not used on this
            // branch.
            values.put("relative_path", Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            FileInputStream inputStream;
            OutputStream outputStream;
            try {
                outputStream = resolver.openOutputStream(uri);
                if (outputStream != null) {
                    inputStream = new FileInputStream(filePath);
                    // android.os.FileUtils.copy exists only from API 29, which the surrounding
                    // version check guarantees; it is unrelated to this package's FileUtils.
                    android.os.FileUtils.copy(inputStream, outputStream);
                    inputStream.close();
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Before Android 10 the file is copied to savePath unless something already exists
            // there, and the row points at it through the _data column.
            if (!FileUtils.exists(savePath)) {
                FileUtils.copyFile(filePath, savePath);   // 复制到外置公有存储
            }
            values.put("_data", savePath);

            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

            // 通知相册更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast asks the media scanner to index savePath so gallery apps see it.
            intent.setData(Uri.fromFile(new File(savePath)));
            context.sendBroadcast(intent);
        }
    }

    /**
     * 将图片插入到系统图库
     */

    public static void insertImage(Context context, String filePath, String savePath, String desc) {
        FileUtils.FileMeta meta = FileUtils.getFileMeta(filePath);

        String extension = ImageInfo.getExtension(filePath);
        String mimeType;
        // "unknown" and "jpg" both map to image/jpeg, the registered JPEG type; any other
        // extension maps directly, e.g. png to image/png.
        if ("unknown".equals(extension) || "jpg".equals(extension)) {
            mimeType = "image/jpeg";
        } else {
            mimeType = "image/" + extension;
        }

        ContentValues values = new ContentValues();
        values.put("_display_name", meta != null ? meta.originName : FileUtils.getFileNameWithoutExtension(filePath));
        values.put("description", desc);
        values.put("mime_type", mimeType);
        ImageInfo imageInfo = ImageInfo.getInfo(filePath);
        values.put("width", imageInfo.getWidth());
        values.put("height", imageInfo.getHeight());

        ContentResolver resolver = context.getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put("relative_path", Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            FileInputStream inputStream;
            OutputStream outputStream;
            try {
                outputStream = resolver.openOutputStream(uri);
                if (outputStream != null) {
                    inputStream = new FileInputStream(filePath);
                    android.os.FileUtils.copy(inputStream, outputStream);
                    inputStream.close();
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (!new File(savePath).exists()) {
                FileUtils.copyFile(filePath, savePath);   // 复制到外置公有存储
            }
            values.put("_data", savePath);

            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // 通知相册更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(savePath)));
            context.sendBroadcast(intent);
        }

    }

    /**
     * 获取图片的 Exif 方向值
     *
     * @return Exif 方向值，读取失败时为 0
     */
    public static int getImageOrientation(String imagePath) {
        int orientation;
        // Returns the raw EXIF constant: ORIENTATION_NORMAL (1) when the tag is absent and 0, the
        // value of ORIENTATION_UNDEFINED, when the file cannot be read.
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            orientation = 0;
        }
        return orientation;
    }

    /**
     * 获取图片真实的显示方向
     *
     * @return degrees 拍摄角度
     */
    public static int getImageRealOrientation(String imagePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            /**
             * 角度
             */
            int degrees = 0;
            // Only the three pure rotations map to degrees, e.g. ORIENTATION_ROTATE_90 gives 90;
            // mirrored or transposed values, an absent tag and read errors all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
            degree = degrees;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    private VideoUtils() {
    }

    public static boolean isImage(String fileName) {
        String mimeType = getMimeType(fileName);
        // Relies on MediaMetadataRetriever reporting a MIME type for the file; anything it cannot
        // open, or a missing file, gives false.
        return !TextUtils.isEmpty(mimeType) && mimeType.contains("image");
    }

    public static boolean isVideo(String fileName) {
        String mimeType = getMimeType(fileName);
        Log.e(TAG, "isVideo: " + mimeType);
        return !TextUtils.isEmpty(mimeType) && mimeType.contains("video");
    }

    /**
     * 检测图片中的人脸
     *
     * @param path 图片文件路径
     */
    private static RectF detectFace(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 because FaceDetector only accepts bitmaps in that format.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap faceBitmap = BitmapFactory.decodeFile(path, options);

        final RectF rectF = new RectF();
        // 面部区域
        final PointF eyesMP = new PointF();
        // Asks for at most one face, matching the one-slot faceArr, so the loop body runs at most
        // once and rectF stays all zeros when none is found.
        FaceDetector faceDetector = new FaceDetector(
                faceBitmap.getWidth(), faceBitmap.getHeight(), 1
        );
        FaceDetector.Face[] faceArr = new FaceDetector.Face[1];
        // 找出面部
        int faceCount = faceDetector.findFaces(faceBitmap, faceArr);

        // 标记面部
        if (faceCount > 0) {
            for (int i = 0; i < faceCount; i++) {
                FaceDetector.Face face = faceArr[i];
                face.getMidPoint(eyesMP);
                float eyesD = face.eyesDistance();
                // Builds a rectangle eyesDistance wide and one pixel tall, centred horizontally on
                // the eye midpoint with its top at the midpoint's y: midpoint (100, 80) and
                // distance 40 give left 80, top 80, right 120, bottom 81.
                rectF.set(0, 0, eyesD, 1);
                rectF.offset(eyesMP.x - eyesD / 2, eyesMP.y);
            }
        }

        faceBitmap.recycle();
        return rectF;
    }

}
