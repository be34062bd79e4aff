// Stand-in for Snap Creative Kit (not served): the result of a send.
package com.snap.creativekit.api;

public interface SnapCreativeKitCompletionCallback {
    void onSendSuccess();

    void onSendFailed(SnapCreativeKitSendError error);
}
