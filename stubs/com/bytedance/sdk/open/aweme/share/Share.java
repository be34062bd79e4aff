// Stand-in for the Douyin OpenSDK (not served): the share request and the Douyin app's response
// (type 4), which travels back in the extras of the intent that starts the caller's entry.
package com.bytedance.sdk.open.aweme.share;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

import java.util.ArrayList;

public class Share {
    public static final int TYPE_SHARE = 4;

    public static class Request extends BaseReq {
        public String callerLocalEntry;
        public ArrayList<String> mHashTagList;
        public MediaContent mMediaContent;
        public String mState;
    }

    public static class Response extends BaseResp {
        public static final String KEY_TYPE = "douyin.response_type";
        public static final String KEY_ERROR_CODE = "douyin.error_code";
        public static final String KEY_ERROR_MSG = "douyin.error_msg";

        public Response() {
        }

        public Response(Bundle bundle) {
            errorCode = bundle.getInt(KEY_ERROR_CODE);
            errorMsg = bundle.getString(KEY_ERROR_MSG);
        }

        public void toBundle(Bundle bundle) {
            bundle.putInt(KEY_TYPE, getType());
            bundle.putInt(KEY_ERROR_CODE, errorCode);
            bundle.putString(KEY_ERROR_MSG, errorMsg);
        }

        @Override
        public int getType() {
            return TYPE_SHARE;
        }
    }
}
