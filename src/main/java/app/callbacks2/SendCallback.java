/*
 * Reports a send's outcome, either a failure with an OooO0OO_2 error or success.
 */
package app.callbacks2;

import com.snap.creativekit.api.OooO0OO_2;

public interface SendCallback {
    void onSendFailed(OooO0OO_2 snapKitError);

    void onSendSuccess();
}
