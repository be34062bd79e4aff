/*
 * Static helpers around the Douyin open SDK. init configures the SDK from the build-time client
 * key, and the isSupport checks ask the SDK or the package manager whether the installed app can
 * handle a feature. share dispatches a ShareEntity to the overloads, which collect paths into an
 * ArrayList and funnel into shareCore. shareCore builds a Share.Request, registers the listener on
 * BdShareEntryActivity and sends the request. Success, cancel or error then arrives asynchronously
 * through that activity, while a false return from shareCore is reported by share itself.
 */
package com.prilanor.android.social.douyin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.prilanor.android.social.common.model.ShareEntity;
import com.prilanor.android.social.common.model.SocialException;
import com.prilanor.android.social.common.share.ShareListener;
import com.prilanor.android.social.douyin.BuildConfig;
import com.prilanor.android.social.douyin.share.BdShareEntryActivity;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.util.ArrayList;
import java.util.Arrays;

public class TiktokUtils {
    private static final String TAG = "TiktokUtils";

    private TiktokUtils() {
    }

    /**
     * Runs before every support check and share. An empty client key logs and returns false
     * without touching the SDK; otherwise the factory's init result is returned.
     */
    public static boolean init() {
        // 初始化
        String clientKey = BuildConfig.DOUYIN_CLIENT_KEY;
        if (TextUtils.isEmpty(clientKey)) {
            Log.e(TAG, "Douyin client key is Empty");
            return false;
        }
        DouYinOpenConfig config = new DouYinOpenConfig(clientKey);
        return DouYinOpenApiFactory.init(config);
    }

    /**
     * The init result is ignored here and in isSupportShare, so the check runs whatever init
     * returned.
     */
    public static boolean isSupportAuth(Activity context) {
        init();
        return DouYinOpenApiFactory.create(context).isAppSupportAuthorization();
    }

    /**
     * Reads the installed version code of the named package and answers true only when it is at
     * least 100100. Any exception leaves the answer false, such as the package not being installed
     * or a long version code too large for parseInt.
     */
    public static boolean isSupportMultiTag(Context context) {
        boolean install = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.ss.android.ugc.aweme", 0);
            String versionCode;
            // From API 28, getLongVersionCode replaces the deprecated versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = String.valueOf(packageInfo.getLongVersionCode());
            } else {
                versionCode = String.valueOf(packageInfo.versionCode);

            }
            if (Integer.parseInt(versionCode) >= 100100) {
                install = true;

            }

        } catch (Exception e) {
        }
        return install;
    }

    public static boolean isSupportShare(Activity context) {
        init();
        return DouYinOpenApiFactory.create(context).isAppSupportShare();
    }

    /**
     * A null entity returns without calling the listener. The entity's single url goes through the
     * varargs overloads as a one-element path list.
     */
    public static void share(Activity activity, ShareEntity shareEntity, @Nullable ShareListener listener) {
        if (shareEntity == null) return;
        try {
            switch (shareEntity.type) {
                case localImage:
                    // A false from shareCore (no paths, init failing or the SDK refusing the
                    // request) is reported to the listener, as no response will follow.
                    if (!shareImage(activity, listener, shareEntity.hashTagList, shareEntity.url) && listener != null) {
                        listener.onShareError(new SocialException(-1, "share fail"));
                    }
                    break;
                case localVideo:
                    if (!shareVideo(activity, listener, shareEntity.hashTagList, shareEntity.url) && listener != null) {
                        listener.onShareError(new SocialException(-1, "share fail"));
                    }
                    break;
                // Entity types other than the two local media kinds are reported with code 0.
                default:
                    if (listener != null) {
                        listener.onShareError(new SocialException(0, "unknow fail type"));
                    }
                    break;
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onShareError(new SocialException(-1, e.getLocalizedMessage()));
            }
        }
    }

    /**
     * @param type 0 for video, 1 for image
     */
    public static boolean shareCore(Activity context,
                                    int type,
                                    @Nullable final ShareListener listener,
                                    @Nullable ArrayList<String> mHashTagList,
                                    ArrayList<String> mImagePaths) {
        // A null activity or an empty path list returns false before the SDK is touched, and a
        // failed init does the same, so no listener is registered in those cases.
        if (context == null || mImagePaths == null || mImagePaths.size() == 0) {
            return false;
        }
        if (!init()) return false;
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(context);
        Share.Request request = new Share.Request();
        // The SDK routes the response to this class name, so it has to equal
        // BdShareEntryActivity's full name; after a rename or move, share results are no longer
        // delivered there.
        request.callerLocalEntry = "com.prilanor.android.social.douyin.share.BdShareEntryActivity";
        // Hash tags are attached only when there is at least one.
        if (mHashTagList != null && !mHashTagList.isEmpty()) {
            request.mHashTagList = mHashTagList;
        }
        // A type other than 0 or 1 leaves mMediaContent unset, and the request is still sent.
        switch (type) {
            case 0:
                VideoObject video = new VideoObject();
                video.mVideoPaths = mImagePaths;
                MediaContent videoContent = new MediaContent();
                videoContent.mMediaObject = video;
                request.mMediaContent = videoContent;
                request.mState = "ss";
                break;
            case 1:
                ImageObject image = new ImageObject();
                image.mImagePaths = mImagePaths;
                MediaContent imageContent = new MediaContent();
                imageContent.mMediaObject = image;
                request.mMediaContent = imageContent;
                request.mState = "ww";
                break;
        }
        // Registering replaces any earlier listener, since the field is static and shared by all
        // requests.
        BdShareEntryActivity.setShareListener(listener);
        // The returned boolean reflects only the send; the outcome arrives later through
        // BdShareEntryActivity.onResp.
        return douYinOpenApi.share(request);
    }

    /**
     * The varargs form copies the paths into a new ArrayList, the type that the list overload and
     * shareCore take.
     */
    public static boolean shareImage(Activity context, @Nullable final ShareListener listener,
                                     @Nullable ArrayList<String> hashTagList, String... imagePath) {
        return shareImage(context, listener, hashTagList, new ArrayList<>(Arrays.asList(imagePath)));
    }

    public static boolean shareVideo(Activity activity, @Nullable ShareListener listener,
                                     @Nullable ArrayList<String> hashTagList, String... mVideoPaths) {
        return shareVideo(activity, listener, hashTagList, new ArrayList<>(Arrays.asList(mVideoPaths)));
    }

    /**
     * Image shares call shareCore with type 1, and video shares with type 0.
     */
    public static boolean shareImage(Activity context, @Nullable final ShareListener listener,
                                     @Nullable ArrayList<String> hashTagList, ArrayList<String> mImagePaths) {
        return shareCore(context, 1, listener, hashTagList, mImagePaths);
    }

    public static boolean shareVideo(Activity activity, @Nullable ShareListener listener,
                                     @Nullable ArrayList<String> hashTagList, ArrayList<String> mVideoPaths) {
        return shareCore(activity, 0, listener, hashTagList, mVideoPaths);
    }
}
