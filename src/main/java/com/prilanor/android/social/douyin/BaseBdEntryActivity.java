/*
 * Entry activity that receives the DouYin open SDK's callback intent, passes it to the SDK with
 * itself as handler, and finishes once an error intent arrives. Subclasses override onReq, onResp
 * and onEventResp to act on results.
 */
package com.prilanor.android.social.douyin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.prilanor.android.social.douyin.utils.TiktokUtils;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class BaseBdEntryActivity extends Activity implements IApiEventHandler {

    protected void backToApp() {
        finish();
    }

    private DouYinOpenApi ttOpenApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When TiktokUtils.init() returns false no API is created and no callback runs, so the
        // activity stays open until something else finishes it.
        if (TiktokUtils.init()){
            ttOpenApi = DouYinOpenApiFactory.create(this);
            ttOpenApi.handleIntent(this.getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        onEventResp(false);
    }

    /**
     * Overriding subclasses must call super so that backToApp still runs and the activity
     * finishes.
     */
    @CallSuper
    protected void onEventResp(boolean hasError) {
        backToApp();
    }
}
