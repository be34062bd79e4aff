/*
 * Builds a Google Mobile Ads AdRequest.Builder from an untyped targeting map received over a
 * channel. Each known key is type-checked before use, so bad Dart data leads to a warning and a
 * request without that value, not an exception. A builder is returned rather than a request, so
 * the caller can add more before build().
 */
package io.flutter.plugins.firebaseadmob.factory;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import java.util.List;
import java.util.Map;

/**
 * Turns the targeting info a Dart call carries ("keywords": a list of strings, "contentUrl": a
 * string) into an ad request builder; a value of the wrong type is logged and left out.
 */
public class AdRequestBuilderFactory {

    private static final String TAG = "AdRequestBuilderFactory";

    private final Map<String, Object> targetingInfo;

    public AdRequestBuilderFactory(Map<String, Object> targetingInfo) {
        this.targetingInfo = targetingInfo;
    }

    public AdRequest.Builder createAdRequestBuilder() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // A null map gives a plain builder with no targeting.
        if (targetingInfo == null) {
            return builder;
        }

        Object keywords = targetingInfo.get("keywords");
        if (keywords instanceof List) {
            // Each element is checked on its own. For example, ["a", 3, "b"] adds "a" and "b" and
            // logs 3.
            for (Object keyword : (List<?>) keywords) {
                if (keyword instanceof String) {
                    builder.addKeyword((String) keyword);
                } else {
                    Log.w(TAG, "targeting info keywords: not a String: " + keyword);
                }
            }
        } else if (keywords != null) {
            Log.w(TAG, "targeting info keywords: not a List: " + keywords);
        }

        Object contentUrl = targetingInfo.get("contentUrl");
        if (contentUrl instanceof String) {
            builder.setContentUrl((String) contentUrl);
        } else if (contentUrl != null) {
            Log.w(TAG, "targeting info contentUrl: not a String: " + contentUrl);
        }
        return builder;
    }
}
