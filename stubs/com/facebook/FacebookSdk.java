// Stand-in for the Facebook SDK core (com.facebook.android:facebook-core): its debug settings,
// which change nothing here, as no server is reached and nothing is logged.
package com.facebook;

public final class FacebookSdk {
    /**
     * The flag is ignored here, unlike the Facebook SDK, which stores it and gates its logging on
     * it.
     */
    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
