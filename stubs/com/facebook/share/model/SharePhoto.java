// Stand-in for the Facebook share SDK (not served): a photo, by Uri.
package com.facebook.share.model;

import android.net.Uri;

/**
 * The Facebook SDK's SharePhoto can also carry a Bitmap or caption; this one holds only a Uri.
 */
public class SharePhoto extends ShareMedia {
    private final Uri imageUrl;

    private SharePhoto(Uri imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public Uri getUri() {
        return imageUrl;
    }

    @Override
    public String getMimeType() {
        return "image/*";
    }

    public static class Builder {
        private Uri imageUrl;

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(imageUrl);
        }
    }
}
