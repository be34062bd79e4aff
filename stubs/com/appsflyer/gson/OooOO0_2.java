// Stand-in for the one static member of the private SDK class com.appsflyer.gson.OooOO0_2 that
// SdkInitializer still calls (its other uses are Gson's public API); no public name is known, so
// the called name is kept. Nothing reads what it is given, so it keeps nothing.
package com.appsflyer.gson;

public final class OooOO0_2 {
    private OooOO0_2() {
    }

    public static void OooOoo0(String v, boolean f) {
    }
}
