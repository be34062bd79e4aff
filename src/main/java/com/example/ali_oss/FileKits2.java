/*
 * Static file helpers; the plugin calls makeDirs to prepare the directory for resumable-upload
 * records. filesExist is the shared existence check that getFileMeta, copyFile and makeDirs reuse.
 * getFileMeta splits a name into a FileMeta of parent directory, size, base name and extension.
 * Missing files and I/O errors come back as false, null or an empty string.
 */
package com.example.ali_oss;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;

@SuppressWarnings({"unused", "WeakerAccess"})
class FileKits2 {
    private static final String LOG_TAG = "FileKits";

    private FileKits2() {
    }

    // Drops everything from the last dot of the file name: "dir/photo.jpg" gives "photo", "notes"
    // stays "notes", and ".profile" gives an empty string.
    public static String getBaseName(String filePath) {
        if (filePath == null) {
            return "";
        }
        File file = new File(filePath);
        String name = file.getName();
        if (name != null && name.length() > 0) {
            int dotPos = name.lastIndexOf('.');
            if (dotPos > -1 && dotPos < name.length()) {
                name = name.substring(0, dotPos);
            }
        }
        return name;
    }

    public static String getParentPath(String filePath) {
        if (filePath == null) {
            return null;
        }
        return new File(filePath).getParent();
    }

    // Returns true when called with no paths. Returns false at the first empty or nonexistent
    // path, and a directory counts as existing.
    public static boolean filesExist(String... files) {
        if (files != null) {
            for (String filePath : files) {
                if (TextUtils.isEmpty(filePath)) {
                    return false;
                }
                File f = new File(filePath);
                if (!f.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    // Returns null when the path is empty or does not exist.
    public static FileMeta getFileMeta(String filePath) {
        FileMeta meta = null;
        if (filesExist(filePath)) {
            File f = new File(filePath);
            // This splits on the last dot: "a.tar.gz" gives name "a.tar" and extension "gz".
            String[] parts = f.getName().split("\\.(?=[^.]*$)");
            meta = new FileMeta(
                    f.getParent(),
                    f.length(),
                    parts.length == 1 ? f.getName() : parts[0],
                    parts.length == 1 ? "" : parts[1]
            );
        }
        return meta;
    }

    // Returns false for identical paths, a missing source, a target directory that cannot be
    // created, or any I/O error. An existing target is deleted before copying.
    public static boolean copyFile(String src, String dest) {
        RandomAccessFile a = null;
        RandomAccessFile b = null;
        if (src.equals(dest)) {
            Log.e(LOG_TAG, "文件相同: " + src);
            return false;
        }
        if (!filesExist(src)) {
            Log.e(LOG_TAG, "原文件不存在: " + src);
            return false;
        }

        {// 先删除旧的目标文件，并确保目标目录存在
            File f = new File(dest);
            f.delete();

            boolean hasDestDir = makeDirs(getParentPath(dest));
            if (!hasDestDir) {
                return false;
            }
        }

        try {
            a = new RandomAccessFile(src, "r");
            b = new RandomAccessFile(dest, "rw");
            // Pre-sizing the target and then trimming it to the bytes actually read leaves it
            // exactly as long as the data copied.
            b.setLength(a.length());
            a.seek(0);
            b.seek(0);
            byte[] byteBuffer = new byte[4096];
            long total = 0;
            int write;
            while (-1 != (write = a.read(byteBuffer))) {
                b.write(byteBuffer, 0, write);
                total += write;
            }
            b.setLength(total);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (a != null) a.close();
                if (b != null) b.close();
            } catch (Exception ignored) {
            }
        }
    }

    // Stops at the first path that is empty or cannot be created. Paths that already exist, even
    // as plain files, count as success.
    public static boolean makeDirs(String... filePaths) {
        for (String filePath : filePaths) {
            if (!filesExist(filePath)) {
                if(TextUtils.isEmpty(filePath) || !new File(filePath).mkdirs()) {
                    return false;
                }
            }
        }

        return true;
    }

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
}
