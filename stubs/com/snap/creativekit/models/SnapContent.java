// Stand-in for Snap Creative Kit (not served): content to send, with an optional caption.
package com.snap.creativekit.models;

import java.io.File;

public abstract class SnapContent {
    private String captionText;

    public void setCaptionText(String captionText) {
        this.captionText = captionText;
    }

    public String getCaptionText() {
        return captionText;
    }

    public abstract File getMediaFile();

    public abstract String getMimeType();
}
