// Stand-in for the Facebook share SDK (not served): photos and videos to share, with a hashtag.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareMediaContent {
    private final ShareHashtag shareHashtag;
    private final List<ShareMedia> media;

    private ShareMediaContent(ShareHashtag shareHashtag, List<ShareMedia> media) {
        this.shareHashtag = shareHashtag;
        this.media = Collections.unmodifiableList(media);
    }

    public ShareHashtag getShareHashtag() {
        return shareHashtag;
    }

    public List<ShareMedia> getMedia() {
        return media;
    }

    public static class Builder {
        private ShareHashtag shareHashtag;
        private final List<ShareMedia> media = new ArrayList<>();

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            this.shareHashtag = shareHashtag;
            return this;
        }

        public Builder addMedium(ShareMedia medium) {
            // A null medium is added to the list here, unlike the Facebook SDK, whose builder
            // skips it.
            media.add(medium);
            return this;
        }

        public ShareMediaContent build() {
            return new ShareMediaContent(shareHashtag, new ArrayList<>(media));
        }
    }
}
