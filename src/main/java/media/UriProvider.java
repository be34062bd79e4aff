/*
 * Both public getters share one path check and one FileProvider lookup, so image and video paths
 * are handled identically.
 */
package media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content Uris for local media files, for share intents: the app's FileProvider (authority
 * "<package>.fileprovider", roots in res/xml/share_file_paths.xml) serves them to the target app.
 * An empty path or a missing file gives null.
 */
public class UriProvider {

    private UriProvider() {
    }

    public static Uri getImageUri(Context context, String path) {
        return getUri(context, path);
    }

    public static Uri getVideoUri(Context context, String path) {
        return getUri(context, path);
    }

    private static Uri getUri(Context context, String path) {
        // isFile is false for a directory as well as a missing path, so a folder path also gives
        // null rather than reaching FileProvider.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured roots, and that is not caught here.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }
}
