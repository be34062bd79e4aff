// Stand-in for Google Mobile Ads (play-services-ads): the targeting of one ad request.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
    private final Set<String> keywords;
    private final String contentUrl;

    private AdRequest(Builder builder) {
        keywords = Collections.unmodifiableSet(new LinkedHashSet<>(builder.keywords));
        contentUrl = builder.contentUrl;
    }

    public static class Builder {
        private final Set<String> keywords = new LinkedHashSet<>();
        private String contentUrl;

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
