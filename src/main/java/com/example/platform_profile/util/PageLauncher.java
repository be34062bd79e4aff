/*
 * Opens external web pages and social-app profiles for calls arriving over a Flutter
 * MethodChannel. Each method takes the call's argument map, a context for starting activities and
 * the Result to answer. openUrl hands a link to whatever app handles it and reports a failure as
 * an error. The platform methods first confirm through PackageManager that the target app is
 * installed, then build an app-specific deep link restricted to that package. On any failure they
 * fall back to the plain web link or to the app's store page, and they answer success whatever was
 * opened.
 */
package com.example.platform_profile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import app.bridge.AppStoreLauncher;
import com.example.platform_profile.model.SharePlatform;

public class PageLauncher {
    /**
     * Used both as the log tag and as the error code sent back over the channel.
     */
    private static final String TAG = "com.example.platform_profile.util.OooO0OO";

    public static void openUrl(Map<String, Object> args, Activity activity, MethodChannel.Result result) {
        // Null and empty both collapse to "", so the single emptiness check below also covers a
        // missing key; a non-String value would fail the cast here.
        String urlStr = TextUtils.isEmpty((String) args.get("urlStr")) ? "" : (String) args.get("urlStr");
        if (TextUtils.isEmpty(urlStr)) {
            result.error(TAG, "urlStr is empty", null);
            return;
        }
        // No package is set, so Android picks any handler for the URI, showing a chooser if
        // several match.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
        try {
            activity.startActivity(intent);
            result.success(null);
        } catch (Exception e) {
            // startActivity throws ActivityNotFoundException when no app can view the URI; the
            // exception message is logged and also sent to the Dart side as the error details.
            Log.e(TAG, e.getMessage());
            result.error(TAG, "ActivityNotFoundException", e.getMessage());
        }
    }

    public static void openTwitter(Map<String, Object> args, Context context, MethodChannel.Result result) {
        String pageId = TextUtils.isEmpty((String) args.get("pageId")) ? "" : (String) args.get("pageId");
        String urlStr = TextUtils.isEmpty((String) args.get("urlStr")) ? "" : (String) args.get("urlStr");
        // With neither an id nor a link there is nothing to open, yet the call still completes
        // with success rather than an error.
        if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(urlStr)) {
            result.success(null);
            return;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the app is not installed, which
            // sends control straight to the web-link fallback in the catch block.
            packageManager.getPackageInfo(SharePlatform.Twitter.getPackageName(), 0);
            // A missing id is thrown on purpose so it takes the same fallback path as a missing
            // app.
            if (TextUtils.isEmpty(pageId)) throw new Exception("Page Id is empty");
            // Constructing the Intent Of Twitter
            String uri = "twitter://user?id=" + pageId;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage(SharePlatform.Twitter.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            // The fallback opens urlStr in any capable app; when urlStr is empty nothing is opened
            // and the call still succeeds.
            e.printStackTrace();
            if (!TextUtils.isEmpty(urlStr)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                context.startActivity(intent);
            }
        }
        // Reached after either branch, so the caller cannot tell whether the app, another handler
        // or nothing was opened.
        result.success(null);
    }

    public static void openFacebook(Map<String, Object> args, Context context, MethodChannel.Result result) {
        String pageId = TextUtils.isEmpty((String) args.get("pageId")) ? "" : (String) args.get("pageId");
        String urlStr = TextUtils.isEmpty((String) args.get("urlStr")) ? "" : (String) args.get("urlStr");
        if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(urlStr)) {
            result.success(null);
            return;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(SharePlatform.Facebook.getPackageName(), 0);
            Intent facebookIntent;
            if (TextUtils.isEmpty(pageId)) {
                facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
            } else {
                facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
            }
            facebookIntent.setPackage(SharePlatform.Facebook.getPackageName());
            context.startActivity(facebookIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when Facebook is missing or cannot take the link; the plain link is then
            // opened with no package restriction.
            if (!TextUtils.isEmpty(urlStr)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                context.startActivity(intent);
            }
        }
        result.success(null);
    }

    public static void openMessenger(Map<String, Object> args, Context context, MethodChannel.Result result) {
        String pageId = TextUtils.isEmpty((String) args.get("pageId")) ? "" : (String) args.get("pageId");
        String urlStr = TextUtils.isEmpty((String) args.get("urlStr")) ? "" : (String) args.get("urlStr");

        // Here pageId only affects this early return; the deep link below is built from urlStr
        // alone.
        if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(urlStr)) {
            result.success(null);
            return;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(SharePlatform.Messenger.getPackageName(), 0);
            // When only pageId was given, this throw sends the call to the store page below.
            if (TextUtils.isEmpty(urlStr)) throw new Exception("Url Str is empty");
            // Constructing the Intent Of Messenger
            String newUrlStr = urlStr.replaceAll("https://", "").replaceAll("http://", "");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb-messenger://" + newUrlStr));
            intent.setPackage(SharePlatform.Messenger.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            // Unlike the Twitter and Facebook paths, every failure here opens the Messenger store
            // listing instead of the web link.
            AppStoreLauncher.openAppStore(SharePlatform.Messenger.getPackageName(), false, context);
        }
        result.success(null);
    }

    public static void openInstagram(Map<String, Object> args, Context context, MethodChannel.Result result) {
        String pageId = TextUtils.isEmpty((String) args.get("pageId")) ? "" : (String) args.get("pageId");
        String urlStr = TextUtils.isEmpty((String) args.get("urlStr")) ? "" : (String) args.get("urlStr");
        if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(urlStr)) {
            result.success(null);
            return;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(SharePlatform.Instagram.getPackageName(), 0);
            // The web link itself is handed to the Instagram app; pageId is read but only counts
            // for the early return.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
            intent.setPackage(SharePlatform.Instagram.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If Instagram is missing or cannot take the link, the same URL is opened in any
            // capable app.
            if (!TextUtils.isEmpty(urlStr)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                context.startActivity(intent);
            }
        }
        result.success(null);
    }

    public static void openSnapchat(Map<String, Object> args, Context context, MethodChannel.Result result) {
        String pageId = TextUtils.isEmpty((String) args.get("pageId")) ? "" : (String) args.get("pageId");
        String urlStr = TextUtils.isEmpty((String) args.get("urlStr")) ? "" : (String) args.get("urlStr");
        if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(urlStr)) {
            result.success(null);
            return;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(SharePlatform.SnapChat.getPackageName(), 0);
            if (TextUtils.isEmpty(pageId)) throw new Exception("Page Id is empty");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("snapchat://add/" + pageId));
            intent.setPackage(SharePlatform.SnapChat.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including a missing id, opens the Snapchat store listing; urlStr is
            // never opened on this path.
            AppStoreLauncher.openAppStore(SharePlatform.SnapChat.getPackageName(), false, context);
        }
        result.success(null);
    }

    public static void openDouYin(Map<String, Object> args, Context context, MethodChannel.Result result) {
        String pageId = TextUtils.isEmpty((String) args.get("pageId")) ? "" : (String) args.get("pageId");
        String urlStr = TextUtils.isEmpty((String) args.get("urlStr")) ? "" : (String) args.get("urlStr");
        if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(urlStr)) {
            result.success(null);
            return;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(SharePlatform.DouYin.getPackageName(), 0);
            if (TextUtils.isEmpty(pageId)) throw new Exception("Page Id is empty");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://user/profile/" + pageId));
            intent.setPackage(SharePlatform.DouYin.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(urlStr)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                // These categories limit resolution to activities that declare themselves
                // browsable, such as web browsers, instead of any app claiming the URI.
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                context.startActivity(intent);
            }
        }
        result.success(null);
    }
}
