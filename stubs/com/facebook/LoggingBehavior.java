// Stand-in for the Facebook SDK core (com.facebook.android:facebook-core): what its log shows.
package com.facebook;

/**
 * Only APP_EVENTS here; the Facebook SDK's enum has more, such as REQUESTS and CACHE.
 */
public enum LoggingBehavior {
    APP_EVENTS
}
