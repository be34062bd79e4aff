/*
 * Static helpers for files and directories on Android storage: creating, deleting with size
 * measurement, measuring, listing, copying, renaming, reading and writing streams, and writing
 * marker files. Failures are reported through return values ("", false, null or 0) rather than
 * thrown exceptions. Most methods first check existence with allPathsExist, and the write and copy
 * methods create parent directories with makeDirs and clear the destination with deletePathList.
 * The ...Async variants run the matching synchronous method on the global thread pool and report
 * through ResultCallback on that pool thread.
 */
package com.example.ali_sls.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.ali_sls.concurrent.ThreadPools;
import com.example.ali_sls.logcat.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Static-only holder; the private constructor blocks instantiation.
 */
public final class FileUtils {
    public static final float KB_FLOAT = 1024;
    public static final long BYTE_UNIT = 1;
    public static final long KB_LONG = 1024;
    /**
     * 1024 * 1024 * 1024 = 1 073 741 824 is evaluated in int arithmetic and still fits below
     * Integer.MAX_VALUE, so it does not overflow before widening to long.
     */
    public static final long GB_LONG = 1024 * 1024 * 1024;
    public static final long MB_LONG = 1024 * 1024;
    /**
     * Chunk size for every read and copy loop below; for the reader-based loop it counts chars
     * rather than bytes.
     */
    private static final int BUFFER_SIZE = 4096;
    /**
     * Stored as a float, so comparisons with an int read length widen the int; -1 compares equal
     * to -1.0f, which is how the loops detect end of stream.
     */
    public static final float END_OF_STREAM = -1;
    private static final Logger LOGGER = Logger.forClass(FileUtils.class);

    private FileUtils() {
    }

    /**
     * 创建文件
     *  @param filePath 存储文件夹路径
     * @param fileName 文件名
     * @param isOverwrite 是否覆盖原文件（即原文件存在时，是否删除重新创建）
     */
    public static String createFile(String filePath, String fileName, boolean isOverwrite) {
        // A null or empty argument gives "" without touching the file system.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            return "";
        }

        File file = new File(filePath, fileName);
        // An existing file is either replaced by a new empty one (overwrite) or returned as is,
        // with its content untouched.
        if (file.exists()) {
            if (isOverwrite) {
                file.delete();
            } else {
                return file.getAbsolutePath();
            }
        }

        try {
            // The parent directory is not created here; if it is missing, createNewFile throws
            // IOException and the method returns "".
            file.createNewFile();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns true at the first path for which countFiles is positive: an existing file, or a
     * directory with at least one direct child. A null or empty array gives false.
     */
    public static boolean hasContent(String... filePathList) {
        if (filePathList != null) {
            for (String path : filePathList
            ) {
                if (!isAllEmpty(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean writeStreamAsync(@NonNull InputStream inputStream, @NonNull String outputFilePath,
                                           boolean override,
                                           ResultCallback callback) {
        boolean available;
        // When the target exists and override is false, the callback fires synchronously on the
        // caller's thread with success true, and the stream is neither read nor closed.
        if (allPathsExist(outputFilePath) && !override) {
            available = true;
            if (callback != null) {
                callback.onResult(outputFilePath, available);
            }
        } else {
            // The returned true only means the write was scheduled; the real outcome arrives later
            // through the callback.
            ThreadPools.getGlobalPool().submit(() -> {
                writeStreamAndNotify(inputStream, outputFilePath, callback);
            });
            available = true;
        }
        return available;
    }

    public static boolean copyFileAsync(@NonNull String sourceFilePath, @NonNull String targetFilePath,
                                        boolean override,
                                        ResultCallback callback) {
        boolean available;
        // Identical paths are logged and return true without any callback.
        if (!sourceFilePath.equals(targetFilePath)) {
            // The two precondition failures below return false without invoking the callback.
            if (!allPathsExist(sourceFilePath)) {
                LOGGER.error("源文件不存在", sourceFilePath);

                return false;
            }
            if (allPathsExist(targetFilePath) && !override) {
                LOGGER.error("目标文件已存在");
                return false;
            }
            // copyFileContents deletes an existing target before copying, so override true means
            // replace rather than merge.
            ThreadPools.getGlobalPool().submit(() -> {
                copyFileAndNotify(sourceFilePath, targetFilePath, callback);
            });
            available = true;
        } else {
            LOGGER.error("文件相同");
            available = true;
        }
        return available;
    }

    public static String prepareFile(String path, boolean readable, boolean writable, boolean deleteExist) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File target = new File(path);
                // A missing file is created empty; the parent directory must already exist, or
                // createNewFile throws and "" is returned.
                if (target.exists()) {
                    if (deleteExist) {
                        target.delete();
                    }
                } else {
                    target.createNewFile();
                }
                // The permission results are not checked; the absolute path is returned whenever
                // no IOException occurred.
                target.setReadable(readable);
                target.setWritable(writable);
                return target.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static long deleteFilesMatching(FileAcceptor fileAcceptor, @NonNull String... targetList) {
        // Passing false means the acceptor is applied to each listed path itself, and an accepted
        // directory is removed as a whole.
        return deleteFilesWithFilter(false, fileAcceptor, targetList);

    }

    /**
     * Deletes depth-first and returns the summed File.length() of everything visited. The sizes
     * are added before deletion, so they count whether or not the deletes succeed.
     */
    public static long deleteAndMeasure(File folder) {
        long size = 0;
        if (folder != null) {
            if (folder.isDirectory()) {
                // isAllEmpty is false only when the directory has at least one child, so empty
                // directories skip the recursion.
                if (!isAllEmpty(folder.getAbsolutePath()) && folder.listFiles() != null) {
                    for (File file : folder.listFiles()) {
                        if (file != null) {
                            // Children are removed before their parent, so the directory is
                            // already empty when its own delete runs.
                            size += deleteAndMeasure(file);
                        }
                    }
                }
            }
            size += folder.length();
            // The entry is first moved to a unique nanoTime name in the same parent, freeing the
            // original path at once. If the rename fails, it is deleted in place.
            File delete = new File(folder.getParent(), String.valueOf(System.nanoTime()));
            if (folder.renameTo(delete)) {
                delete.delete();
            } else {
                folder.delete();
            }

        }
        return size;
    }

    public static long deleteFiles(boolean acceptNullFilter, String... targetList) {
        // A null acceptor accepts every target, so each matching path is removed.
        return deleteFilesWithFilter(acceptNullFilter, null, targetList);
    }

    /**
     * 删除存储
     */
    public static long deleteFilesWithFilter(boolean acceptNullFilter, FileAcceptor fileAcceptor, String... targetList) {
        long size = 0;
        if (targetList != null) {
            for (String targetFilePath : targetList
            ) {
                // Null, empty and nonexistent entries are skipped and add nothing to the size.
                if (!TextUtils.isEmpty(targetFilePath)) {
                    File target = new File(targetFilePath);
                    if (allFilesExist(target)) {
                        // With acceptNullFilter set and a directory target, the directory itself
                        // is kept. Each direct child is passed back with the flag cleared, so each
                        // child file or whole subdirectory is tested against the acceptor.
                        // Example: for "/a" holding x.log and sub/, "/a" remains while x.log and
                        // sub are each removed if accepted.
                        if (acceptNullFilter && !target.isFile()) {
                            if (!isAllEmpty(target.getAbsolutePath()) && target.listFiles() != null) {
                                for (File file : target.listFiles()
                                ) {
                                    size += deleteFilesWithFilter(false, fileAcceptor, file.getAbsolutePath());
                                }
                            }
                        } else {
                            // A file, or any target when the flag is false, is tested directly
                            // against the acceptor (null accepts all) and removed entirely if
                            // accepted.
                            if (fileAcceptor == null || fileAcceptor.accept(target)) {
                                size += deleteAndMeasure(target);
                            }
                        }
                    }
                }
            }
        }
        return size;
    }

    public static long deletePathList(@NonNull String... targetList) {
        // Removes every listed path whole, recursively for directories, and returns the bytes
        // measured.
        return deleteFiles(false, targetList);
    }

    /**
     * Delete all except certain folder
     */
    public static long deleteDirExcept(@NonNull String folderPath, String... exceptFileList) {
        long size = 0;
        if (allPathsExist(folderPath)) {
            File folder = new File(folderPath);
            // A path that is a regular file is simply deleted.
            if (folder.isFile()) {
                size += deleteAndMeasure(folder);
            } else if (!isAllEmpty(folder.getAbsolutePath()) && folder.listFiles() != null) {
                for (File file : folder.listFiles()
                ) {
                    if (exceptFileList != null) {
                        boolean excepted = false;
                        for (String exceptFile : exceptFileList
                        ) {
                            // Exclusions are matched by exact absolute-path string against direct
                            // children only. Example: in /d with /d/a and /d/b, excepting "/d/a"
                            // deletes just /d/b. A deeper path such as "/d/b/c" protects nothing,
                            // because /d/b is removed whole.
                            if (file.getAbsolutePath().equals(exceptFile)) {
                                excepted = true;
                                break;
                            }
                        }
                        if (!excepted) {
                            size += deleteFiles(false, file.getAbsolutePath());
                        }
                    }
                }
            }
        }
        return size;
    }

    public static File getDcimDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    public static List<String> listFilesRecursive(String path) {
        // countFiles gives only the number of direct children, used as the initial capacity hint;
        // the list still grows as needed.
        List<String> pathList = new ArrayList<>(countFiles(path));
        File target = new File(path);
        if (target.listFiles() != null) {
            for (File child : target.listFiles()
            ) {
                // Only regular files are collected. Every other entry is descended into, and an
                // entry that cannot be listed contributes nothing.
                if (child.isFile()) {
                    pathList.add(child.getAbsolutePath());
                } else {
                    pathList.addAll(listFilesRecursive(child.getAbsolutePath()));
                }
            }
        }
        return pathList;
    }

    public static File getDcimFile(String subPath) {
        return new File(getDcimDir(), subPath);
    }

    public static long measureSize(File folder) {
        long size = 0;
        if (folder != null && folder.exists()) {
            if (folder.isDirectory()) {
                if (!isAllEmpty(folder.getAbsolutePath()) && folder.listFiles() != null) {
                    for (File file : folder.listFiles()) {
                        // A subdirectory with children contributes the size of its contents. An
                        // empty or unlistable one contributes its own File.length() instead.
                        size += file.isDirectory() && file.listFiles() != null && file.listFiles().length > 0 ?
                                measureSize(file) : file.length();
                    }
                }
            } else {
                // For a plain file the result is just its length; a missing path or null gives 0.
                size = folder.length();
            }
        }
        return size;
    }

    public static File getAppFilesDir(@NonNull Context context, String dirName) {
        // Returns the app-specific external directory from Context; it can be null when external
        // storage is unavailable.
        return context.getExternalFilesDir(dirName);
    }

    public static File getAppCacheDir(@NonNull Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * A file counts as 1, a directory as its number of direct children (0 if it cannot be listed),
     * and a missing or empty path as 0.
     */
    public static int countFiles(@NonNull String filePath) {
        if (allPathsExist(filePath)) {
            File file = new File(filePath);
            if (file.isFile()) {
                return 1;
            }
            File[] list = file.listFiles();
            return list == null ? 0 : list.length;
        }
        return 0;
    }

    public static String getFileName(String path) {
        // A null path gives "", not null.
        return (null == path) ? "" : new File(path).getName();
    }

    public static long getTotalSize(String... pathList) {
        long length = 0;
        if (pathList != null) {
            for (String path : pathList
            ) {
                if (!TextUtils.isEmpty(path)) {
                    // Each path is measured independently, so overlapping paths (a directory and
                    // one of its children) are counted twice.
                    length += measureSize(new File(path));
                }
            }
        }
        return length;
    }

    /**
     * dirList must not be null; the enhanced for loop throws NullPointerException on a null array.
     */
    public static boolean markSuccess(String... dirList) {
        boolean available = true;
        for (String path :
                dirList) {
            // A directory that cannot be created is skipped and does not change the result.
            if (makeDirs(path)) {
                try {
                    // createNewFile returns false when ".success" already exists, so marking a
                    // directory twice makes the result false. hasSuccessMarkers checks for this
                    // same file.
                    available &= new File(path + File.separator + ".success").createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    available = false;
                }
            }
        }
        return available;
    }

    /**
     * 获取某一路径（文件或文件夹）所在文件的目录路径
     *
     * @param targetFilePath 文件或文件夹路径
     * @return 返回文件所在文件夹的路径
     */
    public static String getParentPath(String targetFilePath) {
        // Returns null both for a null input and for a path with no directory part, such as
        // "a.txt".
        return (null == targetFilePath) ? null : new File(targetFilePath).getParent();
    }

    /**
     * 文件夹中的文件是否都不存在（路径不存在或文件夹中没有包含任何文件时视为空）
     */
    public static boolean isAllEmpty(String... filePathList) {
        // Treats null arrays, missing paths and directories without children as empty; the first
        // path with content makes the result false.
        if (filePathList != null) {
            for (String path :
                    filePathList) {
                if (countFiles(path) > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断文件夹是否可读
     */
    public static boolean isReadable(String filePath) {
        // Both checks require an existing, non-empty path, so a missing path is neither readable
        // nor writable.
        return allPathsExist(filePath) && new File(filePath).canRead();
    }

    public static boolean markDeprecated(String... dirList) {
        for (String path : dirList) {
            if (makeDirs(path)) {
                try {
                    // Creates a ".deprecated" marker inside the directory; createNewFile returns
                    // false if the marker already exists.
                    return new File(path + File.separator + ".deprecated").createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断文件是否可读可写
     */
    public static boolean isReadWritable(String filePath) {
        return allPathsExist(filePath) && isReadable(filePath) && isWritable(filePath);
    }

    /**
     * 判断文件夹是否可写入
     */

    public static boolean isWritable(String filePath) {
        return allPathsExist(filePath) && new File(filePath).canWrite();
    }

    /**
     * A null or empty array is vacuously true; any null element or missing file makes it false.
     */
    public static boolean allFilesExist(File... fileList) {
        if (fileList != null) {
            for (File file :
                    fileList) {
                if (file == null || !file.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断所有文件夹及文件是否存在
     */
    public static boolean allPathsExist(String... filePathList) {
        // A null array is vacuously true. A single null String argument is wrapped into a
        // one-element array and then fails the isEmpty check, which insertBytesAtStart relies on
        // for its optional temp path.
        if (filePathList != null) {
            for (String path :
                    filePathList) {
                if (TextUtils.isEmpty(path)) {
                    return false;
                }
                File file = new File(path);
                if (!file.exists()) {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Runs on a pool thread, so the callback is also invoked there.
     */
    private static void writeStreamAndNotify(InputStream inputStream, String outputFilePath, ResultCallback callback) {
        boolean available = writeStreamToFile(inputStream, outputFilePath);
        if (callback != null) {
            callback.onResult(outputFilePath, available);
        }
    }

    private static void copyFileAndNotify(String sourceFilePath, String targetFilePath, ResultCallback callback) {
        boolean available = copyFileContents(sourceFilePath, targetFilePath);
        if (callback != null) {
            callback.onResult(targetFilePath, available);
        }
    }

    private static void readStreamAndNotify(
            ResultCallback callback,
            InputStream inputStream) {
        try {
            // readStreamToString handles its own exceptions and returns "", so a failed read still
            // arrives here as "" with true. The catch branch is reached only when the callback
            // itself throws, and then the callback is called a second time with false.
            callback.onResult(readStreamToString(inputStream), true);
        } catch (Exception e) {
            LOGGER.errorThrowable(e);
            callback.onResult(e.getLocalizedMessage(), false);
        } finally {
            try {
                // The stream has already been closed by readStreamToString; this closes it again.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void renameAndNotify(File sourceFile, File targetFile, ResultCallback callback, String targetFilePath) {
        // The target is not deleted first, so the outcome when newFile exists depends on
        // File.renameTo on the platform.
        boolean available = sourceFile.renameTo(targetFile);
        if (callback != null) {
            callback.onResult(targetFilePath, available);
        }
    }

    private static void fillFileAndNotify(String path, long bitSize, ResultCallback callback) {
        // The size argument is passed straight to fillFileToSize, which treats it as a byte count.
        boolean available = fillFileToSize(path, bitSize);
        if (callback != null) {
            callback.onResult(path, available);
        }
    }

    public static FileInfo getFileInfo(String filePath) {
        // Returns null when the path is missing. For a directory, size is the File.length() of the
        // directory entry, not its contents.
        if (allPathsExist(filePath)) {
            File file = new File(filePath);
            // The name is split on the last dot: "a.tar.gz" gives name "a.tar" and extension
            // "gz", while ".nomedia" gives name "" and extension "nomedia".
            String[] split = file.getName().split("\\.(?=[^.]*$)");
            return new FileInfo(file.getParent(), file.length(), split.length == 1 ? file.getName() : split[0], split.length == 1 ? "" : split[1]);
        }
        return null;
    }

    /**
     * this method will close the inputStream at the end.
     */
    public static String readStreamToString(@NonNull InputStream inputStream) {
        try (InputStream source = inputStream) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(source));
            StringBuilder stringBuilder = new StringBuilder();
            final char[] buffer = new char[BUFFER_SIZE];

            while (true) {
                int readLength = bufferedReader.read(buffer);
                if (END_OF_STREAM == readLength) {
                    break;
                }
                stringBuilder.append(buffer, 0, readLength);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            LOGGER.errorThrowable(e);
        }

        return "";
    }

    /**
     * Returns null on any failure, so it can be told apart from an empty stream, which yields a
     * zero-length array. The stream is closed by try-with-resources.
     */
    public static byte[] readStreamToBytes(@NonNull InputStream inputStream) {
        try (
                InputStream source = inputStream;
                BufferedInputStream bis = new BufferedInputStream(source);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
            byte[] buffer = new byte[BUFFER_SIZE];
            while (true) {
                int readLength = bis.read(buffer);
                if (END_OF_STREAM == readLength) {
                    break;
                }
                baos.write(buffer, 0, readLength);
            }

            return baos.toByteArray();
        } catch (Exception ignored) {
            // failure is reported by returning null
        }

        return null;
    }

    public static String readFileToString(@NonNull String filePath) {
        try {
            // The FileInputStream is closed by readStreamToString.
            return readStreamToString(new FileInputStream(filePath));
        } catch (FileNotFoundException e) {
            //ignore
        }

        return "";
    }

    public static void readFileAsync(@NonNull String filePath, @NonNull ResultCallback callback) {
        if (allPathsExist(filePath)) {
            try {
                // The file is opened on the caller's thread but read and closed on a pool thread.
                readStreamAsync(new FileInputStream(filePath), callback);
            } catch (FileNotFoundException e) {
                LOGGER.errorThrowable(e);
                callback.onResult(null, false);
            }
        } else {
            // A missing path reports (null, false) synchronously on the caller's thread.
            callback.onResult(null, false);
        }
    }

    /**
     * 文件夹存储方法
     */
    public static boolean makeDirs(String... dirs) {
        // dirs must not be null. Existing paths, including existing regular files, count as
        // success. Processing stops at the first null, empty or uncreatable path.
        for (String path : dirs
        ) {
            if (!allPathsExist(path)) {
                if (TextUtils.isEmpty(path)) {
                    return false;
                }
                if (!new File(path).mkdirs()) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean writeStreamToFile(@NonNull InputStream inputStream,
                                            @NonNull String filePath) {

        // getParentPath returns null for a bare name like "out.bin", which makes makeDirs fail and
        // refuses the write. On this early return the input stream is left open for the caller.
        if (!makeDirs(getParentPath(filePath))) {
            return false;
        }
        long totalLength = 0;
        try (
                BufferedInputStream bis = new BufferedInputStream(inputStream);
                RandomAccessFile rwf = new RandomAccessFile(filePath, "rw");) {
            // The file is overwritten from offset 0 rather than truncated up front.
            rwf.seek(0);
            byte[] buffer = new byte[BUFFER_SIZE];
            while (true) {
                int readLength = bis.read(buffer);
                if (END_OF_STREAM == readLength) {
                    break;
                }
                rwf.write(buffer, 0, readLength);
                totalLength += readLength;
            }
            // Trims bytes left over from a longer previous file. Example: an old 10 000-byte file
            // overwritten with a 3 000-byte stream is cut to 3 000 bytes.
            rwf.setLength(totalLength);
            return true;
        } catch (Exception e) {
            LOGGER.errorThrowable(e);
        }

        return false;
    }


    public static boolean writeStreamConditional(@NonNull InputStream inputStream, @NonNull String targetFile,
                                                 boolean writeWhenExist) {
        // When the target exists and writing is not allowed, this returns false without reading or
        // closing the stream.
        if (allPathsExist(targetFile) && !writeWhenExist) {
            return false;
        }
        return writeStreamToFile(inputStream, targetFile);
    }

    public static boolean copyFileContents(@NonNull String originFilePath, @NonNull String copyFilePath) {
        if (originFilePath.equals(copyFilePath)) {
            LOGGER.error("文件相同");
            return false;
        }

        if (!allPathsExist(originFilePath)) {
            LOGGER.error("原文件不存在");
            return false;
        } else {
            // Any existing copy, including a directory tree at that path, is removed before
            // copying.
            deletePathList(copyFilePath);
        }
        if (!makeDirs(getParentPath(copyFilePath))) {
            return false;
        }

        long totalLength = 0;
        try (
                RandomAccessFile originRwf = new RandomAccessFile(originFilePath, "r");
                RandomAccessFile copyRwf = new RandomAccessFile(copyFilePath, "rw");) {
            // The copy is pre-sized to the source length. It is then cut to the bytes actually
            // read, so its final length matches what was copied even if the source changed size
            // meanwhile.
            copyRwf.setLength(originRwf.length());
            originRwf.seek(0L);
            copyRwf.seek(0L);
            byte[] buffer = new byte[BUFFER_SIZE];
            while (true) {
                int readLength = originRwf.read(buffer);
                if (END_OF_STREAM == readLength) {
                    break;
                }
                copyRwf.write(buffer, 0, readLength);
                totalLength += readLength;
            }
            copyRwf.setLength(totalLength);
            return true;
        } catch (Exception e) {
            LOGGER.errorThrowable(e);
        }
        return false;
    }

    public static boolean hasSuccessMarkers(String... pathList) {
        // Checks for the ".success" files made by markSuccess; a null array throws
        // NullPointerException.
        for (String path :
                pathList) {
            if (!allPathsExist(path + File.separator + ".success")) {
                return false;
            }
        }
        return true;
    }

    public static boolean copyFileIfAllowed(@NonNull String sourceFilePath, @NonNull String targetFilePath,
                                            boolean overWritePermit) {
        if (!allPathsExist(sourceFilePath)) {
            return false;
        }
        // These checks run before copyFileContents, which then deletes the existing target if
        // overwriting is permitted.
        if (allPathsExist(targetFilePath) && !overWritePermit) {
            return false;
        }

        return copyFileContents(sourceFilePath, targetFilePath);
    }

    public static boolean writeStringToFile(@NonNull String filePath, @NonNull String content, boolean append) {
        // Without append the old file is removed first, so writing at the end below produces a
        // fresh file.
        if (!append) {
            deletePathList(filePath);
        }
        // The makeDirs result is ignored; if the parent is missing, opening the file throws and
        // false is returned.
        makeDirs(getParentPath(filePath));

        try (RandomAccessFile rwf = new RandomAccessFile(filePath, "rw");) {
            rwf.seek(rwf.length());
            // The string is encoded with the platform default charset.
            rwf.write(content.getBytes());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes insertContent[offset, offset + length) followed by the whole original file. With a
     * temp path given, the result stays there and the original is untouched. Otherwise it goes to
     * originFilePath + "temp", which then replaces the original. Example: 8 bytes before a
     * 100-byte "log.txt" gives a 108-byte "log.txttemp", renamed to "log.txt".
     */
    public static boolean insertBytesAtStart(@NonNull String originFilePath, @Nullable String tempFilePath,
                                             byte[] insertContent,
                                             int offset, int length) {

        if (!allPathsExist(originFilePath)) {
            LOGGER.error("原文件不存在");
            return false;
        }
        RandomAccessFile targetRwf = null;
        try (RandomAccessFile originRwf = new RandomAccessFile(originFilePath, "r");) {
            //write content of origin file into targetFile
            targetRwf = TextUtils.isEmpty(tempFilePath) ? new RandomAccessFile(originFilePath + "temp", "rw") :
                    new RandomAccessFile(tempFilePath, "rw");
            // The target is sized to the exact total up front, so a stale longer file at the temp
            // path cannot leave trailing bytes.
            targetRwf.setLength(originRwf.length() + length);
            targetRwf.seek(0L);
            //write insert content first
            targetRwf.write(insertContent, offset, length);
            //write content of origin file
            byte[] buffer = new byte[BUFFER_SIZE];
            while (true) {
                int readLength = originRwf.read(buffer);
                if (END_OF_STREAM == readLength) {
                    break;
                }
                targetRwf.write(buffer, 0, readLength);
            }

            // True only for a non-empty tempFilePath, since the "rw" open above has just created
            // that file. A null or empty one falls through to the rename.
            if (allPathsExist(tempFilePath)) {
                return true;
            }
            // With override true, renameFileInDir deletes the original and renames the temp file
            // into its place, keeping the same directory and name.
            return renameFileInDir(originFilePath + "temp", getFileName(originFilePath), true);
        } catch (Exception e) {
            LOGGER.errorThrowable(e);
            return false;
        } finally {
            if (targetRwf != null) {
                try {
                    targetRwf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void readStreamAsync(
            @NonNull InputStream inputStream,
            @NonNull ResultCallback callback) {
        // Reading and closing happen on a pool thread; the callback then receives the text or, on
        // failure, the error message.
        ThreadPools.getGlobalPool().submit(() -> {
            readStreamAndNotify(callback, inputStream);
        });
    }

    public static boolean fillFileToSize(@NonNull String originFilePath, long byteSize) {
        // The existing file is deleted and the parent created, so the result always starts empty.
        deletePathList(originFilePath);
        makeDirs(getParentPath(originFilePath));

        try (RandomAccessFile rwf = new RandomAccessFile(originFilePath, "rw")) {
            //fill with nonsense
            String nonsense = UUID.randomUUID().toString();
            // Each pass writes the 36-character UUID string, so the length rounds up to a multiple
            // of 36. Example: byteSize 100 gives passes at i = 0, 36 and 72, so 108 bytes;
            // byteSize 0 gives an empty file. writeBytes keeps only the low byte of each char.
            for (int i = 0; i < byteSize; i+=nonsense.length()) {
                rwf.writeBytes(nonsense);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void fillFileAsync(@NonNull String originFilePath, long bitSize, ResultCallback callback) {
        // The callback receives the path and the fill result on the pool thread.
        ThreadPools.getGlobalPool().submit(() -> {
            fillFileAndNotify(originFilePath, bitSize, callback);
        });
    }

    public static boolean renameFileInDir(@NonNull String originFilePath, @NonNull String newFileName, boolean override) {
        if (allPathsExist(originFilePath)) {
            // The new name is joined onto the original's parent, so the entry stays in the same
            // directory.
            String newFilePath = getParentPath(originFilePath) + File.separator + newFileName;
            if (!override) {
                if (allPathsExist(newFilePath)) {
                    return false;
                }
            }
            // When override is allowed, whatever occupies the new path, even a directory tree, is
            // removed before renaming.
            deletePathList(newFilePath);

            return new File(originFilePath).renameTo(new File(newFilePath));
        }
        return false;
    }

    public static boolean renameFile(@NonNull String originFilePath, @NonNull String newFilePath, boolean override) {
        if (allPathsExist(originFilePath)) {
            if (!override) {
                if (allPathsExist(newFilePath)) {
                    return false;
                }
            }
            // Unlike renameFileInDir, the target is a full path, so this can also move the entry.
            // File.renameTo may fail when moving between file systems.
            deletePathList(newFilePath);

            return new File(originFilePath).renameTo(new File(newFilePath));
        }
        return false;
    }

    public static boolean renameFileAsync(@NonNull String originFilePath, @NonNull String newFilePath, boolean override,
                                          ResultCallback callback) {
        // The checks run on the caller's thread, and only the rename runs on the pool. An existing
        // target is not deleted first.
        if (allPathsExist(originFilePath)) {
            if (!override) {
                if (allPathsExist(newFilePath)) {
                    LOGGER.error("目标文件已存在");
                    return false;
                }
            }
            File originFile = new File(originFilePath);
            File newFile = new File(newFilePath);
            ThreadPools.getGlobalPool().submit(() -> {
                renameAndNotify(originFile, newFile, callback, newFilePath);
            });
            // True means only that the rename was scheduled.
            return true;
        }
        LOGGER.error("源文件不存在", originFilePath);
        return false;
    }

    public static boolean markNoMedia(String... dirList) {
        for (String path : dirList) {
            if (makeDirs(path)) {
                try {
                    // Android's media scanner skips directories that contain a ".nomedia" file;
                    // createNewFile returns false if it already exists.
                    return new File(path + File.separator + ".nomedia").createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean copyFile(@NonNull String sourceFilePath, @NonNull String targetFilePath) {
        if (sourceFilePath.equals(targetFilePath)) {
            LOGGER.error("文件相同");
            return false;
        }

        if (!allPathsExist(sourceFilePath)) {
            LOGGER.error("源文件不存在");
            return false;
        }
        // Unlike copyFileContents, the target must already exist.
        if (!allPathsExist(targetFilePath)) {
            LOGGER.error("目标文件不存在");
            return false;
        }

        try (RandomAccessFile originRwf = new RandomAccessFile(sourceFilePath, "r");
             RandomAccessFile targetRwf = new RandomAccessFile(targetFilePath, "rw");
        ) {
            // The source is appended after the target's existing bytes. Example: a 50-byte target
            // and a 20-byte source give 70 bytes.
            targetRwf.seek(targetRwf.length());
            byte[] buffer = new byte[BUFFER_SIZE];

            while (true) {
                int readLength = originRwf.read(buffer);
                if (END_OF_STREAM == readLength) {
                    break;
                }
                targetRwf.write(buffer, 0, readLength);
            }
            return true;
        } catch (Exception e) {
            LOGGER.errorThrowable(e);
        }
        return false;
    }

    public static ByteBuffer readFileToBuffer(String targetFilePath) {
        ByteBuffer buffer = null;
        if (allPathsExist(targetFilePath)) {
            try (RandomAccessFile rwf = new RandomAccessFile(targetFilePath, "r")) {
                // The buffer is allocated to the exact file length, so the chunked puts fill it to
                // capacity.
                buffer = ByteBuffer.allocate((int) rwf.length());
                byte[] tmp = new byte[BUFFER_SIZE];
                while (true) {
                    int readLength = rwf.read(tmp);
                    if (-1 == readLength) {
                        break;
                    }

                    buffer.put(tmp, 0, readLength);
                }
                ((Buffer) buffer).position(0);
            } catch (Exception e) {
                LOGGER.errorThrowable(e);
            }
        }

        // null when the path does not exist.
        return buffer;
    }

    public static double bytesToGb(long length) {
        // Multiplying by 1.0 forces floating-point division. Example: 1 610 612 736 bytes gives
        // 1.5.
        return length * 1.0 / GB_LONG;
    }

    public static double bytesToKb(long length) {
        // Example: 1536 bytes gives 1.5.
        return length * 1.0 / KB_FLOAT;
    }

    public static double bytesToMb(long length) {
        // Example: 3 145 728 bytes gives 3.0.
        return length * 1.0 / MB_LONG;
    }

    /**
     * Immutable result of getFileInfo; parentPath can be null for a path without a directory part.
     */
    public static final class FileInfo {
        public final String parentPath;
        public final long size;
        public final String name;
        public final String extension;

        public FileInfo(String parentPath, long size, String name, String extension) {
            this.parentPath = parentPath;
            this.size = size;
            this.name = name;
            this.extension = extension;
        }
    }

    /**
     * mark is the target path for write, copy, rename and fill results. For reads it is the file
     * text on success, the error message on failure, or null when the file is missing.
     */
    public interface ResultCallback {
        void onResult(String mark, boolean success);
    }

    /**
     * Used by deleteFilesWithFilter to decide whether a single file or whole directory is removed.
     */
    public interface FileAcceptor {
        boolean accept(File file);
    }
}
