package io.flutter.plugins.videoplayer.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the video player.
 */
public final class FileKits {

    private FileKits() {
    }

    /**
     * True when every path is non-empty and names an existing file or folder.
     */
    public static boolean isFilesExist(String... filePaths) {
        for (String filePath : filePaths) {
            if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                return false;
            }
        }
        return true;
    }
}
