// Stand-in for the Aliyun Log Service Android SDK's LogException (aliyun-log-android-sdk, not
// served): the error a log client reports, with the service's error code and the request id.
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {
    public LogException(String errorCode, String message, String requestId) {
        // Unlike the SDK's exception, this one keeps the code and request id only in the message.
        super(errorCode + ": " + message + (requestId == null ? "" : " (request id " + requestId + ")"));
    }
}
