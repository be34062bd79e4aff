// Stand-in for Google Mobile Ads (play-services-ads): one ad request. The stand-in's ad server
// answers by the ad unit id alone, so the targeting (keywords, content URL) changes nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addKeyword(String keyword) {
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
