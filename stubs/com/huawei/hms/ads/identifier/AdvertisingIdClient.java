// Stand-in for Huawei's ads identifier (com.huawei.hms:ads-identifier), the HMS advertising id:
// this host has no HMS, so it answers the id given when ad tracking is limited (all zeros).
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        return new Info("00000000-0000-0000-0000-000000000000");
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
