// Stand-in for Google Play services' advertising id client (play-services-ads-identifier). The
// library is served, but it asks the device's Play services, which this host lacks. It answers as
// a device whose user has opted out of ad personalization: the all-zero id.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    private static final String OPTED_OUT_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * Ignores the context and never throws, unlike the SDK, which queries Play services and throws
     * on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        return new Info(OPTED_OUT_ID);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
