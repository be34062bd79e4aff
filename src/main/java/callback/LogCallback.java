/*
 * Callback for an asynchronous log post, receiving the request with either a result or a
 * LogException.
 */
package callback;

import com.aliyun.sls.android.sdk.LogException;

/**
 * Outcome of an asynchronous post to the log service.
 */
public interface LogCallback<Req, Res> {
    void onSuccess(Req request, Res result);

    void onFailure(Req request, LogException exception);
}
