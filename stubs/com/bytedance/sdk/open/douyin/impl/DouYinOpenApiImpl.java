// Stand-in for the Douyin OpenSDK (not served). share() hands the request to the Douyin app as an
// intent pinned to its package; the app answers later by starting the caller's entry activity
// with a Share.Response in the extras, which handleIntent() reads back. No Douyin app runs here:
// the host plays it through `douyinApp`.
package com.bytedance.sdk.open.douyin.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.util.function.Consumer;

public class DouYinOpenApiImpl implements DouYinOpenApi {
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    /** Extras of the request intent. */
    public static final String EXTRA_CLIENT_KEY = "douyin.client_key";
    public static final String EXTRA_CALLER_PACKAGE = "douyin.caller_package";
    public static final String EXTRA_CALLER_LOCAL_ENTRY = "douyin.caller_local_entry";
    public static final String EXTRA_STATE = "douyin.state";
    public static final String EXTRA_HASHTAGS = "douyin.hashtags";
    public static final String EXTRA_IMAGE_PATHS = "douyin.image_paths";
    public static final String EXTRA_VIDEO_PATHS = "douyin.video_paths";

    /**
     * The Douyin app of this device, given each request intent the SDK starts. The host sets it;
     * while it is null a request goes out and no answer comes back.
     */
    public static volatile Consumer<Intent> douyinApp;

    private final Activity activity;
    private final DouYinOpenConfig config;

    public DouYinOpenApiImpl(Activity activity, DouYinOpenConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public boolean handleIntent(Intent intent, IApiEventHandler eventHandler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey(Share.Response.KEY_TYPE)) {
            eventHandler.onErrorIntent(intent);
            return false;
        }
        eventHandler.onResp(new Share.Response(extras));
        return true;
    }

    @Override
    public boolean isAppSupportAuthorization() {
        return isAppSupportShare();
    }

    @Override
    public boolean isAppSupportShare() {
        try {
            activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean share(Share.Request request) {
        if (config == null || request == null || request.mMediaContent == null || !isAppSupportShare()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(DOUYIN_PACKAGE);
        intent.putExtra(EXTRA_CLIENT_KEY, config.clientKey);
        intent.putExtra(EXTRA_CALLER_PACKAGE, activity.getPackageName());
        intent.putExtra(EXTRA_CALLER_LOCAL_ENTRY, request.callerLocalEntry);
        intent.putExtra(EXTRA_STATE, request.mState);
        if (request.mHashTagList != null) {
            intent.putStringArrayListExtra(EXTRA_HASHTAGS, request.mHashTagList);
        }
        if (request.mMediaContent.mMediaObject instanceof ImageObject) {
            intent.putStringArrayListExtra(EXTRA_IMAGE_PATHS, ((ImageObject) request.mMediaContent.mMediaObject).mImagePaths);
        } else if (request.mMediaContent.mMediaObject instanceof VideoObject) {
            intent.putStringArrayListExtra(EXTRA_VIDEO_PATHS, ((VideoObject) request.mMediaContent.mMediaObject).mVideoPaths);
        }
        activity.startActivity(intent);
        Consumer<Intent> app = douyinApp;
        if (app != null) {
            app.accept(intent);
        }
        return true;
    }
}
