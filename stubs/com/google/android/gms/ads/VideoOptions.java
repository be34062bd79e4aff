// Stand-in for Google Mobile Ads (play-services-ads): video options of native ads. The stand-in's
// native ads have no video, so the options change nothing.
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
