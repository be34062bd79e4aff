/*
 * The field separator and timestamp pattern used by LogUtils.buildLogPrefix.
 */
package com.example.ali_sls.logcat;

interface LogConstants {

    String SEPARATOR = " ";
    String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
}
