// Stand-in for the Facebook share SDK (not served): one photo or video of shared content.
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareMedia {
    /**
     * Stub-only accessors; the Facebook SDK's ShareMedia exposes getMediaType, and each subclass
     * has its own Uri getter.
     */
    public abstract Uri getUri();

    public abstract String getMimeType();
}
