// Stand-in for Snap Creative Kit (not served): a video to send.
package com.snap.creativekit.models;

import com.snap.creativekit.media.SnapVideoFile;

import java.io.File;

public class SnapVideoContent extends SnapContent {
    private final SnapVideoFile video;

    public SnapVideoContent(SnapVideoFile video) {
        this.video = video;
    }

    @Override
    public File getMediaFile() {
        return video.file;
    }

    @Override
    public String getMimeType() {
        return "video/*";
    }
}
