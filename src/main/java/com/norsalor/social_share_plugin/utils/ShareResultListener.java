/*
 * Passes the outcome of a share back to a Flutter method call. Completion answers the pending
 * Result with success(null). Cancellation and errors answer it with an error whose code is the
 * calling method's name. Load notifications send nothing.
 */
package com.norsalor.social_share_plugin.utils;

import com.prilanor.android.social.common.model.SocialException;
import com.prilanor.android.social.common.share.ShareListener;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

class ShareResultListener implements ShareListener {

    final MethodCall call;
    final MethodChannel.Result result;

    ShareResultListener(MethodChannel.Result result, MethodCall call) {
        this.result = result;
        this.call = call;
    }


    @Override
    public void onShareLoad(boolean m) {

    }

    @Override
    public void onShareCancel() {
        result.error(call.method, "share cancel", "share cancel");
    }

    @Override
    public void onShareError(SocialException e) {
        // The library's message fills both the error message and the details.
        result.error(call.method, e.msg, e.msg);
    }

    @Override
    public void onShareComplete() {
        result.success(null);
    }
}
