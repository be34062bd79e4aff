package app.bridge;

import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;

public class FileUtils {

    public interface FileSelector {
        boolean accept(File file);
    }

    /**
     * Oldest first when used as a sort comparator.
     */
    private static int compareByLastModified(File o1, File o2) {
        return Long.compare(o1.lastModified(), o2.lastModified());
    }

    /**
     * Returns the total byte length of a file, or of a directory tree. Returns 0 for null or
     * missing input.
     */
    public static long getSize(File file) {
        long size = 0L;
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                if (!TextUtils.isEmpty(file.getAbsolutePath()) && file.listFiles() != null) {
                    for (File f : file.listFiles()) {
                        // Empty or unreadable subdirectories add their own length instead of
                        // recursing.
                        if (f.isDirectory() && f.listFiles() != null && f.listFiles().length > 0) {
                            size += getSize(f);
                        } else {
                            size += f.length();
                        }
                    }
                }
            }  else {
                return file.length();
            }
        }
        return size;
    }

    /**
     * Deletes a file or tree depth-first and returns the bytes counted. Children go first because
     * non-empty directories cannot be deleted.
     */
    public static long deleteRecursive(File file) {
        long size = 0L;
        if (file != null) {
            if (file.isDirectory() && !TextUtils.isEmpty(file.getAbsolutePath())
                    && file.listFiles() != null) {
                for (File f : file.listFiles()) {
                    if (f != null) {
                        size += deleteRecursive(f);
                    }
                }
            }
            // The length is read before deletion, since it cannot be read afterwards.
            size += file.length();
            // The nanoTime name keeps the temporary name from clashing with a sibling name.
            File tempFile = new File(file.getParent(), String.valueOf(System.nanoTime()));
            // Rename to a temporary name and delete that; delete directly if the rename fails
            if (file.renameTo(tempFile)) {
                tempFile.delete();
            } else {
                file.delete();
            }
        }
        return size;
    }

    /**
     * Deletes all files that match any of the given paths and passes the selector.
     *
     * @param selector       A selector used to decide if a file matching the given path should be
     *                       deleted or not. Skipped if null.
     * @param pathsToDelete  Paths to delete.
     * @return The size of the deleted files in bytes.
     */
    public static long deleteMatchingPaths(FileUtils.FileSelector selector, String... pathsToDelete) {
        return deletePaths(false, selector, pathsToDelete);
    }

    /**
     * Recursively deletes the directories and files which exist in any of the given input paths.
     *
     * @param deleteContentsOnly A flag for indicating to only delete the contents of the given
     *                           paths without deleting the file/folder path itself.
     * @param selector           A selector used to decide if a file matching the given path should
     *                           be deleted or not. Skipped if null.
     * @param pathsToDelete      Paths to delete.
     * @return The size of the deleted files in bytes.
     */
    public static long deletePaths(boolean deleteContentsOnly, FileSelector selector, String... pathsToDelete) {
        long size = 0L;
        if (pathsToDelete != null) {
            for (String path : pathsToDelete) {
                if (!TextUtils.isEmpty(path)) {
                    final File fileToDelete = new File(path);
                    if (filesExist(fileToDelete)) {
                        // In contents-only mode, a plain file is still deleted itself. Directories
                        // are emptied one child at a time.
                        if (!deleteContentsOnly || fileToDelete.isFile()) {
                            if (selector == null || selector.accept(fileToDelete)) {
                                size += deleteRecursive(fileToDelete);
                            }
                        } else {
                            if (!TextUtils.isEmpty(fileToDelete.getAbsolutePath())
                                    && fileToDelete.listFiles() != null) {
                                for (File f : fileToDelete.listFiles()) {
                                    // Children are deleted whole, including their own subtrees,
                                    // with the same selector.
                                    size += deletePaths(false, selector, f.getAbsolutePath());
                                }
                            }
                        }
                    }
                }
            }
        }
        return size;
    }


    /**
     * Recursively delete the directories and files which exist in any of the given input paths.
     *
     * @param pathsToDelete Paths to delete.
     * @return The size of the deleted files in bytes.
     */
    public static long deleteFiles(String... pathsToDelete) {
        return deleteFilesRecursive(false, pathsToDelete);
    }

    /**
     * Recursively delete the directories and files which exist in any of the given input paths.
     *
     * @param deleteContentsOnly A flag for indicating to only delete the contents of the given
     *                           paths without deleting the file/folder path itself.
     * @param pathsToDelete      Paths to delete.
     * @return The size of the deleted files in bytes.
     */
    public static long deleteFilesRecursive(boolean deleteContentsOnly, String... pathsToDelete) {
        return deletePaths(deleteContentsOnly, null, pathsToDelete);
    }

    /**
     * Deletes the oldest direct children until the directory total fits within the given size. A
     * plain file path is deleted outright.
     */
    public static void trimToSize(String dir, long size) {
        if (pathsExist(dir)) {
            File file = new File(dir);
            if (file.isFile()) {
                deleteRecursive(file);
            } else {
                if (TextUtils.isEmpty(file.getAbsolutePath())) {
                    return;
                }
                File[] files = file.listFiles();
                if (files == null) { // this is important because Android can yield null result
                    return;
                }
                // Oldest first, so the least recently modified entries are dropped first.
                Arrays.sort(files, (a1, a2) -> compareByLastModified(a1, a2));
                long currentSize = getSize(file);
                int i = 0;
                while (currentSize > size) {
                    if (i == files.length) {
                        break;
                    }
                    File f = files[i];
                    // Subtracts the child's full size, so a subdirectory counts with its
                    // contents.
                    currentSize -= getSize(f);
                    i++;
                }
                if (i == 0) {
                    return;
                }
                for (int j = 0; j < i; j++) {
                    File f = files[j];
                    if (FileUtils.filesExist(f)) {
                        // Removes the child together with its whole subtree.
                        deleteRecursive(f);
                    }
                }
            }
        }
    }

    /**
     * Recursively delete the directories and files which exist in the input path except
     * those matching the given paths.
     *
     * @param inputPath      Directory path.
     * @param pathsToExclude Paths to exclude.
     * @return The size of the deleted files in bytes.
     */
    public static long deleteExcept(String inputPath, String... pathsToExclude) {
        long size = 0L;
        if (pathsExist(inputPath)) {
            File inputFile = new File(inputPath);
            if (inputFile.isFile()) {
                size += deleteRecursive(inputFile);
            } else {
                if (TextUtils.isEmpty(inputFile.getAbsolutePath())||inputFile.listFiles() == null) {
                    return size;
                }
                for (File f : inputFile.listFiles()) {
                    if (pathsToExclude == null
                            || !Arrays.asList(pathsToExclude).contains(f.getAbsolutePath())) {
                        size += deleteFilesRecursive(false, f.getAbsolutePath());
                    }
                }
            }
        }
        return size;
    }

    public static long getTotalSize(String... paths) {
        long size = 0;
        if (paths != null) {
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    size += getSize(file);
                }
            }
        }
        return size;
    }

    /**
     * Returns true for a null or empty array. Any null element or missing file returns false.
     */
    public static boolean filesExist(File... files) {
        if (files != null) {
            for (File f : files) {
                if (f == null || !f.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true for a null or empty array. An empty path counts as missing.
     */
    public static boolean pathsExist(String... paths) {
        if (paths != null) {
            for (String path : paths) {
                if (TextUtils.isEmpty(path)) {
                    return false;
                }
                File f = new File(path);
                if (!f.exists()) {
                    return false;
                }
            }
        }
        return true;
    }
}
