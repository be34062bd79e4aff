// Stand-in for Snap Creative Kit (not served): a photo to send.
package com.snap.creativekit.models;

import com.snap.creativekit.media.SnapPhotoFile;

import java.io.File;

public class SnapPhotoContent extends SnapContent {
    private final SnapPhotoFile photo;

    public SnapPhotoContent(SnapPhotoFile photo) {
        this.photo = photo;
    }

    @Override
    public File getMediaFile() {
        return photo.file;
    }

    @Override
    public String getMimeType() {
        return "image/*";
    }
}
