/*
 * Shrinks images off the caller's thread and reports progress through CompressCallback.
 * compressImage checks its arguments and then starts a new thread. Names ending in "png" go
 * through compressFile, which re-encodes large sources as PNG with BitmapFactory; all others go to
 * the Compress builder with a fixed output name. The static 180 by 320 bounds serve both the skip
 * test and the sample-size calculation.
 */
package com.example.platform_profile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.callbacks.DownloadListener;
import app.callbacks.StringConverter;
import app.callbacks.StringFilter;

import com.example.platform_profile.luban.Compress;

public class ImageCompressor {

    private static int maxWidth = 180;
    private static int maxHeight = 320;

    /**
     * A null argument or a missing source gives onFailure on the caller's thread. A missing target
     * directory is created first.
     */
    public static void compressImage(final Context context,
                              final String srcPath,
                              final String targetDir,
                              final String fileName,
                              final boolean scaleDown,
                              final CompressCallback callback) {

        if (srcPath == null || targetDir == null || fileName == null) {
            callback.onFailure();
            return;
        }
        final File srcFile = new File(srcPath);
        final File targetFile = new File(targetDir);
        if (!srcFile.exists()) {
            callback.onFailure();
            return;
        }
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        // The early failures above call onFailure without onStart. From here the work runs on a
        // new thread, and callbacks from the png path arrive on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
            // The test is case-sensitive and checks no dot, so "image.PNG" takes the Compress
            // route and a name such as "xpng" takes this one.
            if(fileName.endsWith("png")){
                compressFile(srcPath, targetDir, scaleDown, fileName, callback);
            }else{
                Compress.with(context).load(srcFile)
                        .ignoreBy(0)
                        .setFocusAlpha(false)
                        .setScaleDown(scaleDown)
                        .setTargetDir(targetDir)
                        .setRenameListener(new StringConverter() {
                            // Every output is renamed to the caller's fileName, whatever name the
                            // builder proposes.
                            @Override
                            public String convert(String s) {
                                return fileName;
                            }
                        })
                        .filter(new StringFilter() {
                            @Override
                            public boolean accept(String s) {
                                // Accepts non-empty paths that do not end in .gif, compared
                                // case-insensitively.
                                return !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif");
                            }
                        })
                        .setCompressListener(new DownloadListener() {
                            @Override
                            public void onError(Throwable e) {
                                Log.e("CompressKits", "Compress onError:" + e.getMessage());
                                callback.onFailure();
                            }

                            @Override
                            public void onComplete(File file) {
                                Log.e("CompressKits", "Compress onSuccess");
                                Log.e("CompressKits", "Compress_size:" + file.length());
                                callback.onSuccess(file);
                            }

                            @Override
                            public void onStart() {
                                Log.e("CompressKits", "Compress start");
                                callback.onStart();

                            }
                        }).launch();
            }
            }
        }).start();

    }

    /**
     * Calls onStart first, before any result. Sources of 300 KB or less, measured by integer
     * division, are passed back unchanged. A 308,223 byte file gives 300 and is kept, while
     * 308,224 bytes gives 301 and is re-encoded.
     */
    public static void compressFile(String srcPath, String dirPath, boolean scaleDown, String fileName, final CompressCallback compressCallback) {
        compressCallback.onStart();
        File srcFile = new File(srcPath);
        if (!srcFile.exists()) {
            compressCallback.onFailure();
            return;
        }
        Log.e("CompressKits", "srcFile size :" + srcFile.length() / 1024 + " KB");
        if (srcFile.length() / 1024 > 300) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the bounds: outWidth and outHeight are filled without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;

            Bitmap bmp = BitmapFactory.decodeFile(srcPath, options);
            // The image is skipped only when both sides are under the bounds; 170 by 400 still
            // goes on to be re-encoded.
            if (options.outWidth < maxWidth && options.outHeight < maxHeight) {
                compressCallback.onSuccess(srcFile);
                return;
            }


            // Without scaleDown the sample size stays 1, so the image is re-encoded at full size.
            if (scaleDown) {
                options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
            }

            options.inJustDecodeBounds = false;
            bmp = BitmapFactory.decodeFile(srcPath, options);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 75;
            // The output is always PNG, whatever the source format; PNG is lossless, so the
            // quality value has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, quality, baos);
            bmp.recycle();

            File cacheDir = new File(dirPath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // An existing file at this path is overwritten by the stream below.
            File targetFile = new File(dirPath + "/" + fileName);
            if (!targetFile.exists()) {
                try {
                    targetFile.createNewFile();
                } catch (IOException e) {
                    compressCallback.onFailure();
                    e.printStackTrace();
                    return;
                }
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(targetFile);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                compressCallback.onFailure();
                e.printStackTrace();
                return;
            } catch (IOException e) {
                compressCallback.onFailure();
                e.printStackTrace();
                return;
            }
            Log.e("CompressKits", "compressFile size :" + targetFile.length() / 1024 + " KB");
            compressCallback.onSuccess(targetFile);
        } else {
            compressCallback.onSuccess(srcFile);
        }
    }


    /**
     * Odd dimensions are first rounded up to even. When either side exceeds its bound, each side's
     * ratio is rounded to the nearest integer and the smaller one is taken, so the less oversized
     * side sets the factor. Example: 1080 by 1920 gives ratios 6 and 6, so 6. For 80 by 400, the
     * height ratio is 1 and the width ratio is round(0.44) = 0, so the result is 0, which the
     * final check lifts to 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        Log.e("CompressKits", "src size,width = " + width + ", height = " + height);
        int inSampleSize = 1;

        if (width % 2 == 1) {
            width++;
        }
        if (height % 2 == 1) {
            height++;
        }
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        if(inSampleSize <= 0){
            inSampleSize = 1;
        }
        return inSampleSize;
    }

    /**
     * onSuccess may receive the untouched source file rather than a new one when no re-encoding
     * was needed.
     */
    public interface CompressCallback {

        public void onSuccess(File resultFile);

        public void onFailure();

        public void onStart();
    }


}
