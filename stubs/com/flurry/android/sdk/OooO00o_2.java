// Stand-in for the SDK host's banner positions (package com.flurry.android.sdk), which no
// registry serves; only the position the adapter names.
package com.flurry.android.sdk;

public enum OooO00o_2 {
    topCenter
}
