/*
 * Callbacks that report the start of a download, its output file, or a failure.
 */
package app.callbacks;

import java.io.File;

public interface DownloadListener {
    void onStart();
    void onComplete(File output);
    void onError(Throwable t);
}
