// Stand-in for the Aliyun Log Service Android SDK's ClientConfiguration (aliyun-log-android-sdk,
// not served): the settings a LOGClient is built with. The stand-in client uses the number of
// concurrent requests; the other settings are kept.
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {
    /** Which networks the client may send on. */
    public enum NetworkPolicy {
        WWAN_OR_WIFI
    }

    private int connectionTimeout = 15 * 1000;
    private int socketTimeout = 15 * 1000;
    private int maxConcurrentRequest = 5;
    private int maxErrorRetry = 2;
    private Boolean cachable = Boolean.FALSE;
    private NetworkPolicy connectType = NetworkPolicy.WWAN_OR_WIFI;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    public void setCachable(Boolean cachable) {
        this.cachable = cachable;
    }

    public void setConnectType(NetworkPolicy connectType) {
        this.connectType = connectType;
    }

    int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }
}
