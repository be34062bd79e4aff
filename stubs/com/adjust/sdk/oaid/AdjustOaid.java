// Stand-in for Adjust's OAID plugin (com.adjust.sdk:adjust-android-oaid 4.x), which reads the
// device's open advertising id: this host has none, so it reads nothing.
package com.adjust.sdk.oaid;

import android.content.Context;

public class AdjustOaid {
    public static void readOaid(Context context) {
    }
}
