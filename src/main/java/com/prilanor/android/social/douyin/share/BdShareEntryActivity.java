/*
 * Receives share results from the Douyin SDK and forwards them to a single static ShareListener.
 * TiktokUtils.shareCore registers that listener just before each request, and it stays set until
 * the next request replaces it.
 */
package com.prilanor.android.social.douyin.share;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.prilanor.android.social.common.model.SocialException;
import com.prilanor.android.social.common.share.ShareListener;
import com.prilanor.android.social.douyin.BaseBdEntryActivity;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class BdShareEntryActivity extends BaseBdEntryActivity {
    private static ShareListener shareListener;

    public static void setShareListener(ShareListener shareListener) {
        BdShareEntryActivity.shareListener = shareListener;
    }

    /**
     * An intent that cannot be handled is reported to the listener as error code -1.
     */
    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        super.onErrorIntent(intent);
        if (shareListener != null) {
            shareListener.onShareError(new SocialException(-1, "error intent"));
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types get only the base class handling.
        super.onResp(resp);
        // 4: share response
        if (4 == resp.getType()) {
            onEventResp(true);
            if (shareListener == null) return;
            // Error code 0 means completion and -2 means cancellation; any other code becomes a
            // SocialException carrying the SDK's code and message.
            int code = resp.errorCode;
            switch (code) {
                case 0:
                    shareListener.onShareComplete();
                    break;
                case -2:
                    shareListener.onShareCancel();
                    break;
                default:
                    shareListener.onShareError(new SocialException(code, resp.errorMsg));
                    break;
            }
        }
    }
}
