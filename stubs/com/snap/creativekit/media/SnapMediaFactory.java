// Stand-in for Snap Creative Kit (not served): checks a local file against this stand-in's limits
// (size for photos and videos, length for videos, read with MediaMetadataRetriever) and wraps it.
package com.snap.creativekit.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.snap.creativekit.exceptions.SnapMediaSizeException;
import com.snap.creativekit.exceptions.SnapVideoLengthException;

import java.io.File;

public class SnapMediaFactory {
    static final long MAX_MEDIA_BYTES = 300L * 1024 * 1024;
    static final long MAX_VIDEO_MILLIS = 60_000L;

    public SnapMediaFactory(Context context) {
    }

    public SnapPhotoFile getSnapPhotoFromFile(File file) throws SnapMediaSizeException {
        checkSize(file);
        return new SnapPhotoFile(file);
    }

    public SnapVideoFile getSnapVideoFromFile(File file) throws SnapMediaSizeException, SnapVideoLengthException {
        checkSize(file);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String duration;
        try {
            retriever.setDataSource(file.getPath());
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (duration != null && Long.parseLong(duration) > MAX_VIDEO_MILLIS) {
            throw new SnapVideoLengthException("video is longer than " + MAX_VIDEO_MILLIS / 1000 + " s");
        }
        return new SnapVideoFile(file);
    }

    private static void checkSize(File file) throws SnapMediaSizeException {
        if (file.length() > MAX_MEDIA_BYTES) {
            throw new SnapMediaSizeException("media is larger than " + MAX_MEDIA_BYTES + " bytes");
        }
    }
}
