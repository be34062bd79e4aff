/*
 * Runs one compression per launch. The setters only store options, and launch does the whole job
 * synchronously on the caller's thread. compress reads the image bounds first to choose the sample
 * size, then decodes and writes PNG or JPEG at quality 60 into targetDir or the app cache. The
 * bitmap is recycled even when writing fails.
 */
package com.example.platform_profile.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.callbacks.DownloadListener;
import app.callbacks.StringConverter;
import app.callbacks.StringFilter;

/**
 * Builder that compresses one image into a target directory. A file of ignoreBy KB or less, or
 * one the filter refuses, is handed back as it is. Any other is decoded (sampled down so that its
 * long side nears MAX_SIDE when scaleDown is set) and re-encoded: as PNG when focusAlpha is set and
 * the source is a PNG, as JPEG otherwise. launch() runs on the caller's thread and reports start,
 * then the result file or the error.
 */
public class Compress {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private File source;
    // In KB; files of this size or less are not compressed.
    private int ignoreBy = 100;
    private boolean focusAlpha;
    private boolean scaleDown;
    private String targetDir;
    private StringConverter renameListener;
    private StringFilter filter;
    private DownloadListener compressListener;

    private Compress(Context context) {
        this.context = context;
    }

    public static Compress with(Context context) {
        return new Compress(context);
    }

    public Compress load(File file) {
        this.source = file;
        return this;
    }

    public Compress ignoreBy(int sizeKb) {
        this.ignoreBy = sizeKb;
        return this;
    }

    public Compress setFocusAlpha(boolean focusAlpha) {
        this.focusAlpha = focusAlpha;
        return this;
    }

    public Compress setScaleDown(boolean scaleDown) {
        this.scaleDown = scaleDown;
        return this;
    }

    public Compress setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Compress setRenameListener(StringConverter renameListener) {
        this.renameListener = renameListener;
        return this;
    }

    public Compress filter(StringFilter filter) {
        this.filter = filter;
        return this;
    }

    public Compress setCompressListener(DownloadListener compressListener) {
        this.compressListener = compressListener;
        return this;
    }

    /**
     * compressListener must be set before this runs. IOException and RuntimeException from
     * compress both go to onError, so onComplete runs only on success.
     */
    public void launch() {
        compressListener.onStart();
        File result;
        try {
            result = compress();
        } catch (IOException | RuntimeException e) {
            compressListener.onError(e);
            return;
        }
        compressListener.onComplete(result);
    }

    private File compress() throws IOException {
        if (source == null || !source.isFile()) {
            throw new FileNotFoundException(String.valueOf(source));
        }
        String path = source.getAbsolutePath();
        // The threshold is computed in long so a large KB value cannot overflow. With the default
        // of 100, files of 102400 bytes or less come back as they are.
        if ((filter != null && !filter.accept(path)) || source.length() <= ignoreBy * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size and MIME type, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file the decoder cannot read leaves no positive size, so it fails here before any
        // pixel allocation.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        options.inSampleSize = scaleDown ? sampleSize(options.outWidth, options.outHeight) : 1;
        // This must be reset before the real decode, or decodeFile would again return no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        // Both conditions must hold: a PNG without focusAlpha is written as JPEG, which has no
        // alpha channel.
        boolean png = focusAlpha && "image/png".equals(options.outMimeType);
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        // If the directory cannot be made, opening the stream below throws, and launch reports
        // that through onError.
        dir.mkdirs();
        // The rename callback gets the source's absolute path, and its return value is used as the
        // file name. Without the callback, the name is the current time in milliseconds plus the
        // extension.
        String name = renameListener != null ? renameListener.convert(path)
                : System.currentTimeMillis() + (png ? ".png" : ".jpg");
        File target = new File(dir, name);
        // The finally runs after the stream closes or fails, so the pixel memory is freed on every
        // path past the decode.
        try (FileOutputStream out = new FileOutputStream(target)) {
            // QUALITY matters only for JPEG; PNG is lossless and Android ignores the quality for
            // it.
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot encode " + target);
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    /**
     * The largest power of two that keeps the long side at MAX_SIDE or more, or 1 for a smaller
     * image: 4000 px gives 2 (2000 px), 1000 px gives 1.
     */
    private static int sampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        int sample = 1;
        // Doubling stops before the long side would drop below MAX_SIDE: for 5200 px, 2 gives 2600
        // and 4 gives 1300, but 8 would give 650, so the result is 4.
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }
}
