/*
 * Static helpers that split file paths, check existence, create directory chains, describe a file
 * as a FileMeta and copy one file to another; copyFile builds on exists, getParentPath and
 * makeDirs, so their empty-path rules decide when a copy is refused.
 */
package com.example.media_util.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * 文件操作相关工具类
 */
public class FileUtils {

    private FileUtils() {
    }

    private static final String TAG = "FileKits";

    /**
     * 获取系统 DCIM 目录
     */
    public static File getDcimDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    /**
     * 获取不带后缀名的文件名
     * @param filePath 文件目录
     */
    public static String getFileNameWithoutExtension(String filePath) {
        // Null gives "", whereas getParentPath returns null for the same input.
        if (filePath == null) return "";
        File file = new File(filePath);
        String fileName = file.getName();
        if (fileName != null && fileName.length() > 0) {
            // Cuts at the last dot only: "clip.v2.mp4" gives "clip.v2", a name without a dot comes
            // back whole and ".nomedia" gives "".
            int dot = fileName.lastIndexOf('.');
            if (dot > -1 && dot < fileName.length()) {
                return fileName.substring(0, dot);
            }
        }
        return fileName;
    }

    /**
     * 获取文件的父目录
     * @param filePath 文件目录
     */
    public static String getParentPath(String filePath) {
        if (filePath == null) return null;
        File file = new File(filePath);
        return file.getParent();
    }

    /**
     * 检测文件是否存在
     * @param filePaths 文件
     */
    public static boolean exists(String... filePaths) {

        // A null or empty argument list counts as existing; otherwise the first empty or missing
        // path returns false.
        if (filePaths != null) {
            for (String filePath : filePaths) {
                if (TextUtils.isEmpty(filePath)) {
                    return false;
                }
                File file = new File(filePath);
                if (!file.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 创建多级目录
     */
    public static boolean makeDirs(String... dirPaths) {
        // Existing paths are skipped; an empty path or a failed mkdirs stops the loop with false,
        // keeping directories already made for earlier entries.
        for (String path : dirPaths) {
            if (!exists(path)) {
                if (TextUtils.isEmpty(path) || !new File(path).mkdirs()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取文件的相关属性数据，名称等
     * @param filePath 文件目录
     */
    public static FileMeta getFileMeta(String filePath) {
        if (exists(filePath)) {
            File file = new File(filePath);
            // The lookahead splits at the last dot only: "a.b.png" gives name "a.b" and extension
            // "png"; "readme" gives one piece, so the extension is "".
            String[] fileName = file.getName().split("\\.(?=[^.]*$)");
            return new FileMeta(file.getParent(), file.length(),
                    fileName.length == 1 ? file.getName() : fileName[0], fileName.length == 1 ? "" : fileName[1]);
        }
        return null;
    }


    /**
     * Fields are package-private and read directly by callers in this package; size is the byte
     * length at the time of the call.
     */
    public static final class FileMeta {
        final String dir;
        final long size;
        final String originName;
        final String extension;

        FileMeta(String dir, long size, String originName, String extension) {
            this.dir = dir;
            this.size = size;
            this.originName = originName;
            this.extension = extension;
        }

        @Override
        public String toString() {
            return "FileMeta{" +
                    "dir='" + dir + '\'' +
                    ", size=" + size +
                    ", originName='" + originName + '\'' +
                    ", extension='" + extension + '\'' +
                    '}';
        }
    }

    /**
     * 文件拷贝，使用RandomAccessFile流拷贝
     */
    public static boolean copyFile(String origFilePath, String targetFilePath) {
        // 文件相同
        if (origFilePath.equals(targetFilePath)) {
            // Refused because the target is deleted below, which would destroy the source.
            Log.e(TAG, "文件相同: " + origFilePath);
            return false;
        }
        if (!exists(origFilePath)) {
            Log.e(TAG, "原文件不存在: " + origFilePath);
            return false;
        }
        File targetFile = new File(targetFilePath);
        // 清空文件
        targetFile.delete();
        // 创建目录
        String bakDirPath = getParentPath(targetFilePath);
        // A target without a parent component gives a null directory, which makeDirs rejects, so
        // such a copy returns false.
        if (!makeDirs(bakDirPath)) {
            return false;
        }
        RandomAccessFile origRaf = null;
        RandomAccessFile targetRaf = null;
        try {
            origRaf = new RandomAccessFile(origFilePath, "r");
            targetRaf = new RandomAccessFile(targetFilePath, "rw");
            // Pre-sized to the source length, then trimmed to position, the bytes actually
            // written, once reading stops.
            targetRaf.setLength(origRaf.length());
            long position = 0;
            origRaf.seek(0);
            targetRaf.seek(0);
            byte[] cache = new byte[4096];
            int len;
            // 4096-byte chunks until -1: a 10000-byte source is copied as 4096, 4096 and 1808.
            while (-1 != (len = origRaf.read(cache))) {
                targetRaf.write(cache, 0, len);
                position += (long) len;
            }
            targetRaf.setLength(position);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (origRaf != null) {
                    origRaf.close();
                }
                if (targetRaf != null) {
                    targetRaf.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
