/*
 * Immutable value object; the constructor stores its arguments without checks, so a zero count or
 * timeout passes through as given.
 */
package ping;

/**
 * One ping: the host, how many echoes to send and how long to wait for each, in seconds.
 */
public class PingRequest {
    private final String host;
    private final int count;
    private final int timeout;

    public PingRequest(String host, int count, int timeout) {
        this.host = host;
        this.count = count;
        this.timeout = timeout;
    }

    public String getHost() {
        return host;
    }

    public int getCount() {
        return count;
    }

    public int getTimeout() {
        return timeout;
    }
}
