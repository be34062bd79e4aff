// Stand-in for the Douyin OpenSDK (not served): the API the app calls.
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;

public interface DouYinOpenApi {
    boolean handleIntent(Intent intent, IApiEventHandler eventHandler);

    boolean isAppSupportAuthorization();

    boolean isAppSupportShare();

    boolean share(Share.Request request);
}
