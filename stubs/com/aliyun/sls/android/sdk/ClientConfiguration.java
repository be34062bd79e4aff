// Stand-in for the Aliyun Log Service Android SDK's ClientConfiguration (aliyun-log-android-sdk,
// not served): the settings a LOGClient is built with. The stand-in client uses the number of
// concurrent requests; it has no network, so the timeouts, retries, cache and network policy
// change nothing.
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {
    /** Which networks the client may send on. */
    public enum NetworkPolicy {
        WWAN_OR_WIFI
    }

    private int maxConcurrentRequest = 5;

    /**
     * This setter and the timeout, retry, cache and network setters store nothing in this stub,
     * while the SDK's configuration keeps each value for its client.
     */
    public void setConnectionTimeout(int connectionTimeout) {
    }

    public void setSocketTimeout(int socketTimeout) {
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
    }

    public void setCachable(Boolean cachable) {
    }

    public void setConnectType(NetworkPolicy connectType) {
    }

    int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }
}
