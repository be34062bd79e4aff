// Stand-in for Snap Creative Kit (not served): a checked video file.
package com.snap.creativekit.media;

import java.io.File;

public class SnapVideoFile {
    public final File file;

    SnapVideoFile(File file) {
        this.file = file;
    }
}
