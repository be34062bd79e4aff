// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android 4.x): its log levels.
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Adjust's other log levels are absent here.
     */
    VERBOSE
}
