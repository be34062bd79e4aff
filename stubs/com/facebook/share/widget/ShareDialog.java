// Stand-in for the Facebook share SDK (not served): hands the content to the Facebook app as an
// intent pinned to its package (the media Uris as streams, the hashtag as text). No Facebook app
// runs here and no result comes back.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.share.model.ShareMedia;
import com.facebook.share.model.ShareMediaContent;

import java.util.ArrayList;

public class ShareDialog {
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    public enum Mode {
        AUTOMATIC
    }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The mode is ignored here, unlike the Facebook SDK, where AUTOMATIC picks among the native
     * app, web and feed dialogs.
     */
    public void show(ShareMediaContent content, Mode mode) {
        ArrayList<Uri> streams = new ArrayList<>();
        String type = null;
        for (ShareMedia medium : content.getMedia()) {
            streams.add(medium.getUri());
            type = type == null || type.equals(medium.getMimeType()) ? medium.getMimeType() : "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setPackage(FACEBOOK_PACKAGE);
        intent.setType(type);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        if (content.getShareHashtag() != null) {
            intent.putExtra(Intent.EXTRA_TEXT, content.getShareHashtag().getHashtag());
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
