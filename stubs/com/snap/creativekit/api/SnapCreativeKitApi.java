// Stand-in for Snap Creative Kit (not served): sends content to the Snapchat app as an intent
// pinned to its package (media path, type and caption in the extras) and answers the completion
// callback: success once the intent is started, failure when Snapchat is not installed.
package com.snap.creativekit.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.snap.creativekit.models.SnapContent;

public class SnapCreativeKitApi {
    public static final String SNAPCHAT_PACKAGE = "com.snapchat.android";
    public static final String EXTRA_MEDIA_PATH = "snap.media_path";
    public static final String EXTRA_CAPTION = "snap.caption";

    private final Context context;

    public SnapCreativeKitApi(Context context) {
        this.context = context;
    }

    public void sendWithCompletionHandler(SnapContent content, SnapCreativeKitCompletionCallback callback) {
        try {
            context.getPackageManager().getPackageInfo(SNAPCHAT_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            callback.onSendFailed(SnapCreativeKitSendError.SNAPCHAT_NOT_INSTALLED);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(SNAPCHAT_PACKAGE);
        intent.setType(content.getMimeType());
        intent.putExtra(EXTRA_MEDIA_PATH, content.getMediaFile().getPath());
        if (content.getCaptionText() != null) {
            intent.putExtra(EXTRA_CAPTION, content.getCaptionText());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        callback.onSendSuccess();
    }
}
