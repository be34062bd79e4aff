/*
 * Pairs each level with its android.util.Log priority and a one-letter tag that
 * LogUtils.buildLogPrefix writes into each line. Declaration order is not severity order, since
 * WARN comes before DEBUG, so ordinal() does not rank levels.
 */
package com.example.ali_sls.logcat;

import android.util.Log;

public enum LogLevel2 {

    VERBOSE(Log.VERBOSE, "V"),
    INFO(Log.INFO, "I"),
    WARN(Log.WARN, "W"),
    DEBUG(Log.DEBUG, "D"),
    ERROR(Log.ERROR, "E");

    final int code;
    final String tag;

    LogLevel2(int code, String tag) {
        this.code = code;
        this.tag = tag;
    }
}
