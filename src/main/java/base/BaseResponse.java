/*
 * Base class for log service answers, which holds the request id set on it.
 */
package base;

/**
 * Base of the answers from the log service; each carries the request id the service gave it.
 */
public class BaseResponse {
    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
