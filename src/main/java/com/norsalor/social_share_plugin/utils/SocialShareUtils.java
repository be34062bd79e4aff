/*
 * Handles the plugin's share calls on Android. Each public static method reads named arguments
 * from a Flutter MethodCall, builds a share request, launches it from the given Activity and
 * answers the call's Result. DouYin, Facebook and SnapChat wrap the arguments in a ShareEntity and
 * pass it to ShareManager together with a ShareResultListener, which answers the Result from the
 * share callbacks. The other targets build ACTION_SEND-style intents themselves, most of them
 * pinned to the target app's package, and answer success as soon as startActivity returns. Most
 * app-specific methods first call isPackageInstalled with isOpenMarket true, so a missing app both
 * opens its store page and fails the call with "No corresponding software". Local media paths
 * become content URIs through UriProvider.
 */
package com.norsalor.social_share_plugin.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.prilanor.android.social.common.model.ShareEntity;
import com.prilanor.android.social.common.model.ShareType;
import com.prilanor.android.social.common.model.ThirdPlatform;
import com.prilanor.android.social.common.share.ShareManager;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.UriProvider;

public class SocialShareUtils {
    private static final String TAG = "com.norsalor.social_share_plugin.utils.OooO00o";

    /**
     * Opens an SMS composer prefilled with the detail argument, or with an empty text if that
     * argument is absent. It answers success once the activity is started, so success means the
     * composer was launched, not that a message was sent.
     */
    public static void sendSms(MethodCall call, Activity activity, MethodChannel.Result result) {
        String content = "";
        if (call.argument("detail") != null) {
            content = call.argument("detail");
        }

        Intent shareIntent = new Intent();
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Up to API 21 an smsto: SENDTO intent is used; later versions use a VIEW intent typed as
        // the MMS-SMS directory.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            shareIntent.setAction("android.intent.action.SENDTO");
            shareIntent.setData(Uri.parse("smsto:"));
        } else {
            shareIntent.setAction("android.intent.action.VIEW");
            shareIntent.setData(Uri.parse("sms:"));
            shareIntent.setType("vnd.android-dir/mms-sms");
        }

        // Messaging apps read sms_body as the prefilled message text.
        shareIntent.putExtra("sms_body", content);
        activity.startActivity(shareIntent);

        result.success(null);
    }

    // Opens the store page for the package when it is missing and isOpenMarket is set.
    private static boolean isPackageInstalled(String pkgName, Context context, boolean isOpenMarket) {
        PackageManager packageManager = context.getPackageManager();

        try {
            // Only whether the lookup throws matters; the returned PackageInfo is discarded.
            packageManager.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            if (isOpenMarket) openMarket(pkgName, context);
            return false;
        }
    }

    /**
     * Tries the market: scheme first. If no app handles it, the same package page opens in a
     * browser through the Play Store web URL. A failure of this second start propagates to the
     * caller.
     */
    public static void openMarket(String packageName, Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException anfe) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Shares to DouYin through ShareManager. The Result is answered by ShareResultListener when
     * the library reports load, cancel, error or completion, not in this method.
     */
    public static void shareToDouYin(MethodCall call, Activity activity, MethodChannel.Result result) {
        ThirdPlatform platform = ThirdPlatform.DouYin;

        if (!isPackageInstalled(platform.getPackageName(), activity, true)) {
            result.error(call.method, "No corresponding software", "");
            return;
        }

        String shareType = "", url = "", title = "", detail = "", hashTag = "";

        if (call.argument("shareType") != null) {
            shareType = call.argument("shareType");
        }

        if (call.argument("url") != null) {
            url = call.argument("url");
        }

        if (call.argument("title") != null) {
            title = call.argument("title");
        }

        if (call.argument("detail") != null) {
            detail = call.argument("detail");
        }

        if (call.argument("tag") != null) {
            hashTag = call.argument("tag");
        }

        // ShareType.valueOf throws IllegalArgumentException when shareType is missing (left as "")
        // or is not a constant name. The exception leaves this method before any share starts.
        ShareEntity shareEntity = new ShareEntity(title, detail, url, ShareType.valueOf(shareType));

        // The tag argument is a comma-separated list: "a,b,c" becomes hashTagList [a, b, c].
        // Entries are not trimmed, so "a, b" yields "a" and " b".
        if (!TextUtils.isEmpty(hashTag)) {
            shareEntity.hashTagList = new ArrayList<>(
                    Arrays.asList(hashTag.split(","))
            );
        }

        ShareManager.share(platform, activity, shareEntity, new ShareResultListener(result, call));
    }

    /**
     * Sends an email through ACTION_SEND whose selector is a mailto: SENDTO intent. Only apps that
     * handle mailto: are offered, while the recipients, CC, subject and body travel as SEND
     * extras.
     */
    public static void shareToEmail(MethodCall call, Activity activity, MethodChannel.Result result) {

        List<String> toNameList = call.argument("mailReceivers");
        List<String> ccNameList = call.argument("mailCopyTos");
        String subject = call.argument("mailSubject");
        String body = call.argument("mailContent");

        String mailToUri = "mailto:";
        Intent testIntent = new Intent(Intent.ACTION_SENDTO);
        testIntent.setData(Uri.parse(mailToUri));

        final Intent emailIntent = new Intent(Intent.ACTION_SEND);

        // Missing and empty lists alike add no extra; a null subject or body is likewise skipped
        // below.
        if (toNameList != null && !toNameList.isEmpty()) {
            String[] to = toNameList.toArray(new String[toNameList.size()]);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        }

        if (ccNameList != null && !ccNameList.isEmpty()) {
            String[] cc = ccNameList.toArray(new String[ccNameList.size()]);
            emailIntent.putExtra(Intent.EXTRA_CC, cc);
        }

        if (subject != null) {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        if (body != null) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        }

        // The selector decides which activities can resolve the intent. Without it, any app that
        // accepts ACTION_SEND could be picked.
        emailIntent.setSelector(testIntent);

        // When no activity resolves, startActivity throws. The call then fails with the code
        // "shareToEmail" and the exception message as details.
        try {
            activity.startActivity(emailIntent);
            result.success(null);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            result.error("shareToEmail", "No corresponding software", e.getMessage());
        }
    }

    /**
     * Sends directly to Instagram's package. Unlike the ShareManager targets, success is answered
     * as soon as startActivity returns.
     */
    public static void shareToInstagram(MethodCall call, Activity activity, MethodChannel.Result result) {
        ThirdPlatform platform = ThirdPlatform.Instagram;

        if (!isPackageInstalled(platform.getPackageName(), activity, true)) {
            result.error(call.method, "No corresponding software", "");
            return;
        }
        // shareType has no default here and must be present, because it is compared with equals
        // below.
        String shareType = call.argument("shareType");
        String url = "", title = "", detail = "";

        if (call.argument("url") != null) {
            url = call.argument("url");
        }

        if (call.argument("title") != null) {
            title = call.argument("title");
        }

        if (call.argument("detail") != null) {
            detail = call.argument("detail");
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // title and detail are at least "" by this point, so both extras are always set, possibly
        // to empty strings.
        if (title != null) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        }

        if (detail != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, detail);
            shareIntent.putExtra(Intent.EXTRA_TEXT, detail);
        }

        Uri uri = null;
        // localImage and localVideo switch the MIME type and resolve url through UriProvider. link
        // overwrites EXTRA_TEXT, so detail "hi" with url "u1" sends "u1". Any other type leaves a
        // text-only share of the detail.
        if (shareType.equals(ShareType.localImage.name())) {
            shareIntent.setType("image/*");
            uri = UriProvider.getImageUri(activity, url);
        } else if (shareType.equals(ShareType.localVideo.name())) {
            shareIntent.setType("video/*");
            uri = UriProvider.getVideoUri(activity, url);
        } else if (shareType.equals(ShareType.link.name())) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        }

        // The read grant lets the receiving app open the content URI.
        if (uri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        shareIntent.setPackage(platform.getPackageName());
        activity.startActivity(shareIntent);

        result.success(null);
    }

    /**
     * Reads the same arguments as shareToDouYin, including the comma-split tag list, but answers
     * through a ResultReplier.
     */
    public static void shareToFacebook(MethodCall call, Activity activity, MethodChannel.Result result) {
        ThirdPlatform platform = ThirdPlatform.Facebook;

        if (!isPackageInstalled(platform.getPackageName(), activity, true)) {
            result.error(call.method, "No corresponding software", "");
            return;
        }

        String shareType = "", url = "", title = "", detail = "", hashTag = "";

        if (call.argument("shareType") != null) {
            shareType = call.argument("shareType");
        }

        if (call.argument("url") != null) {
            url = call.argument("url");
        }

        if (call.argument("title") != null) {
            title = call.argument("title");
        }

        if (call.argument("detail") != null) {
            detail = call.argument("detail");
        }

        if (call.argument("tag") != null) {
            hashTag = call.argument("tag");
        }

        // As in shareToDouYin, a missing or unknown shareType makes valueOf throw before
        // ShareManager is reached.
        ShareEntity shareEntity = new ShareEntity(title, detail, url, ShareType.valueOf(shareType));

        if (!TextUtils.isEmpty(hashTag)) {
            shareEntity.hashTagList = new ArrayList<>(
                    Arrays.asList(hashTag.split(","))
            );
        }

        // Success is sent right after handing off to ShareManager; one replier answers once, so an
        // error the listener reports during the hand-off is the only reply.
        ResultReplier replier = new ResultReplier(result);
        ShareManager.share(platform, activity, shareEntity, new ShareResultListener(replier, call));
        replier.sendSuccess(null);
    }

    /**
     * Rejects the call with the fixed message "Is Not Domestic", whatever the arguments.
     */
    public static void shareUnsupported(MethodCall call, Activity activity, MethodChannel.Result result) {
        result.error(call.method, "Is Not Domestic", "");
    }

    /**
     * Same intent building as shareToInstagram, pinned to Messenger's package instead.
     */
    public static void shareToMessenger(MethodCall call, Activity activity, MethodChannel.Result result) {
        ThirdPlatform platform = ThirdPlatform.Messenger;

        if (!isPackageInstalled(platform.getPackageName(), activity, true)) {
            result.error(call.method, "No corresponding software", "");
            return;
        }

        String shareType = call.argument("shareType");
        String url = "", title = "", detail = "";

        if (call.argument("url") != null) {
            url = call.argument("url");
        }

        if (call.argument("title") != null) {
            title = call.argument("title");
        }

        if (call.argument("detail") != null) {
            detail = call.argument("detail");
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        if (title != null) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        }

        if (detail != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, detail);
            shareIntent.putExtra(Intent.EXTRA_TEXT, detail);
        }

        Uri uri = null;
        if (shareType.equals(ShareType.localImage.name())) {
            shareIntent.setType("image/*");
            uri = UriProvider.getImageUri(activity, url);
        } else if (shareType.equals(ShareType.localVideo.name())) {
            shareIntent.setType("video/*");
            uri = UriProvider.getVideoUri(activity, url);
        } else if (shareType.equals(ShareType.link.name())) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        }

        if (uri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        shareIntent.setPackage(platform.getPackageName());
        activity.startActivity(shareIntent);

        result.success(null);
    }

    /**
     * Like shareToDouYin without hashtags: the entity goes to ShareManager, and
     * ShareResultListener answers the call.
     */
    public static void shareToSnapChat(MethodCall call, Activity activity, MethodChannel.Result result) {

        ThirdPlatform platform = ThirdPlatform.SnapChat;

        if (!isPackageInstalled(platform.getPackageName(), activity, true)) {
            result.error(call.method, "No corresponding software", "");
            return;
        }

        String shareType = "", url = "", title = "", detail = "";

        if (call.argument("shareType") != null) {
            shareType = call.argument("shareType");
        }

        if (call.argument("url") != null) {
            url = call.argument("url");
        }

        if (call.argument("title") != null) {
            title = call.argument("title");
        }

        if (call.argument("detail") != null) {
            detail = call.argument("detail");
        }

        ShareEntity shareEntity = new ShareEntity(title, detail, url, ShareType.valueOf(shareType));
        ShareManager.share(platform, activity, shareEntity, new ShareResultListener(result, call));
    }

    /**
     * Opens the system chooser without an installed-app check or a package restriction. An empty
     * title or detail is left out rather than sent as an empty extra.
     */
    public static void shareToSystem(MethodCall call, Activity activity, MethodChannel.Result result) {

        String shareType = "", url = "", title = "", detail = "";

        if (call.argument("shareType") != null) {
            shareType = call.argument("shareType");
        }

        if (call.argument("url") != null) {
            url = call.argument("url");
        }

        if (call.argument("title") != null) {
            title = call.argument("title");
        }

        if (call.argument("detail") != null) {
            detail = call.argument("detail");
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        if (!TextUtils.isEmpty(title)) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        }

        if (!TextUtils.isEmpty(detail)) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, detail);
            shareIntent.putExtra(Intent.EXTRA_TEXT, detail);
        }

        Uri uri = null;

        // Media, link and system handling apply only to a non-empty url; otherwise the share is
        // the detail text alone.
        if (!TextUtils.isEmpty(url)) {
            if (shareType.equals(ShareType.localImage.name())) {
                shareIntent.setType("image/*");
                // The application context is passed to UriProvider here, where the other methods
                // pass the Activity.
                uri = UriProvider.getImageUri(activity.getApplicationContext(), url);
            } else if (shareType.equals(ShareType.localVideo.name())) {
                shareIntent.setType("video/*");
                uri = UriProvider.getVideoUri(activity.getApplicationContext(), url);
            } else if (shareType.equals(ShareType.link.name())) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            } else if (shareType.equals(ShareType.system.name())) {
                String content = (!TextUtils.isEmpty(title) ? title : "") + url;
                shareIntent.putExtra(Intent.EXTRA_TEXT, content);
            }
        }

        if (uri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The chooser lets the user pick any app that accepts this intent. Success is answered
        // once the chooser is shown.
        activity.startActivity(Intent.createChooser(shareIntent, "Share to..."));

        result.success(null);
    }

    /**
     * Prefers the TikTok2 package and falls back to TikTok. Only the fallback check opens the
     * store, so on a device with neither app the user is sent to TikTok's store page.
     */
    public static void shareToTikTok(MethodCall call, Activity activity, MethodChannel.Result result) {
        ThirdPlatform platform = ThirdPlatform.TikTok2;

        boolean tiktok = false;
        if (!isPackageInstalled(platform.getPackageName(), activity, false)) {
            platform = ThirdPlatform.TikTok;
            if (!isPackageInstalled(platform.getPackageName(), activity, true)) {
                result.error(call.method, "No corresponding software", "");
                return;
            } else {
                // tiktok marks the fallback. platform already equals TikTok in that case, so both
                // package branches below pick the same package.
                tiktok = true;
            }
        }

        String shareType = "", url = "";
        if (call.argument("shareType") != null) {
            shareType = call.argument("shareType");
        }

        if (call.argument("url") != null) {
            url = call.argument("url");
        }

        Intent shareIntent = null;
        // Images go as a one-item ACTION_SEND_MULTIPLE list and videos as a single ACTION_SEND.
        // Any other shareType, including link, launches nothing yet still answers success.
        if (shareType.equals(ShareType.localImage.name())) {
            shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("image/*");
            ArrayList<Uri> imageList = new ArrayList<Uri>();
            imageList.add(UriProvider.getImageUri(activity, url));
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
        } else if (shareType.equals(ShareType.localVideo.name())) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, UriProvider.getVideoUri(activity, url));
        }

        if (shareIntent != null) {
            if (tiktok) {
                shareIntent.setPackage(ThirdPlatform.TikTok.getPackageName());
            } else {
                shareIntent.setPackage(platform.getPackageName());
            }
            // Both branches attach a content URI as EXTRA_STREAM, so the read grant is set
            // whenever an intent is sent.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(shareIntent);
        }

        result.success(null);
    }

    /**
     * Accepts only localVideo. Any other shareType, or a path UriProvider returns null for, fails
     * with TAG as the error code instead of the method name.
     */
    public static void shareToYouTube(MethodCall call, Activity activity, MethodChannel.Result result) {
        ThirdPlatform platform = ThirdPlatform.YouTube;

        if (!isPackageInstalled(platform.getPackageName(), activity, true)) {
            result.error(call.method, "No corresponding software", "");
            return;
        }

        String shareType = call.argument("shareType");
        String url = "", title = "", detail = "";

        if (call.argument("url") != null) {
            url = call.argument("url");
        }

        if (call.argument("title") != null) {
            title = call.argument("title");
        }

        if (call.argument("detail") != null) {
            detail = call.argument("detail");
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        if (title != null) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        }

        // Unlike Instagram, detail goes only into the subject; no EXTRA_TEXT is set.
        if (detail != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, detail);
        }

        Uri uri = null;
        if (shareType.equals(ShareType.localVideo.name())) {
            shareIntent.setType("video/*");
            uri = UriProvider.getVideoUri(activity, url);
        }

        if (uri == null) {
            result.error(TAG, "shareType is not exist", "");
            return;
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setPackage(platform.getPackageName());
        activity.startActivity(shareIntent);

        result.success(null);
    }

    /**
     * Builds one of three intents by shareType. An unrecognized type starts nothing but still
     * answers success.
     */
    public static void shareToWhatsApp(MethodCall call, Activity activity, MethodChannel.Result result) {
        ThirdPlatform platform = ThirdPlatform.WhatsApp;

        if (!isPackageInstalled(platform.getPackageName(), activity, true)) {
            result.error(call.method, "No corresponding software", "");
            return;
        }

        String shareType = call.argument("shareType");
        String url = "", title = "", detail = "";

        if (call.argument("url") != null) {
            url = call.argument("url");
        }

        if (call.argument("title") != null) {
            title = call.argument("title");
        }

        if (call.argument("detail") != null) {
            detail = call.argument("detail");
        }

        if (shareType.equals(ShareType.localImage.name())) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            if (title != null) {
                shareIntent.putExtra(Intent.EXTRA_TITLE, title);
            }

            if (detail != null) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, detail);
                shareIntent.putExtra(Intent.EXTRA_TEXT, detail);
            }

            // Replaces the earlier text/plain type. The image URI is attached as returned by
            // UriProvider, with no null check.
            shareIntent.setType("image/*");

            Uri uri = UriProvider.getImageUri(activity, url);

            {
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }

            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage(platform.getPackageName());
            activity.startActivity(shareIntent);
        } else if (shareType.equals(ShareType.localVideo.name())) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            if (title != null) {
                shareIntent.putExtra(Intent.EXTRA_TITLE, title);
            }

            if (detail != null) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, detail);
                shareIntent.putExtra(Intent.EXTRA_TEXT, detail);
            }

            shareIntent.setType("video/*");
            Uri uri = UriProvider.getVideoUri(activity, url);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage(platform.getPackageName());
            activity.startActivity(shareIntent);
        } else if (shareType.equals(ShareType.link.name())) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            shareIntent.setPackage(platform.getPackageName());
            activity.startActivity(shareIntent);
        }

        result.success(null);
    }
}
