// Stand-in for the Facebook share SDK (not served): a video, by local Uri.
package com.facebook.share.model;

import android.net.Uri;

public class ShareVideo extends ShareMedia {
    private final Uri localUrl;

    private ShareVideo(Uri localUrl) {
        this.localUrl = localUrl;
    }

    @Override
    public Uri getUri() {
        return localUrl;
    }

    @Override
    public String getMimeType() {
        return "video/*";
    }

    public static class Builder {
        private Uri localUrl;

        public Builder setLocalUrl(Uri localUrl) {
            this.localUrl = localUrl;
            return this;
        }

        public ShareVideo build() {
            return new ShareVideo(localUrl);
        }
    }
}
