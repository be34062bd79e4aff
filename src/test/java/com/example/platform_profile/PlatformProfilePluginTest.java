/*
 * Calls each platform_profile method through DartSide and checks the whole Reply: first one
 * success case per method, then error and fallback cases. Files are made under the activity's
 * cache directory with chosen sizes and modification times, so the directory methods can be
 * checked by exact byte counts and oldest-first order. OtherApps installs packages so that a jump
 * picks an app, and the next activity started, taken from the activity's shadow, shows which
 * intent was sent. Replies are returned whole, without asserting, so fault tests can read
 * errorCode and errorMessage.
 */
package com.example.platform_profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.prirenor.app.DartSide;
import com.prirenor.app.OtherApps;

/** The platform_profile channel's jobs through the app as joined, then the faults they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlatformProfilePluginTest {
    private DartSide dart;
    private OtherApps apps;
    private File cache;

    @Before
    public void start() {
        dart = new DartSide();
        apps = new OtherApps();
        // Every file a test makes lives here, and the paths given to the plugin are built from it.
        cache = dart.activity.getCacheDir();
    }

    /**
     * Returns the raw Reply without asserting, because the fault tests expect errors.
     */
    private DartSide.Reply call(String method, Object arguments) {
        return dart.call("platform_profile", method, arguments);
    }

    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Makes a file of the given byte size and sets its modification time in milliseconds;
     * keepSizeForDir chooses what to delete by that time.
     */
    private File file(String path, int size, long modified) throws IOException {
        File file = OtherApps.makeFile(new File(cache, path).getPath(), size);
        file.setLastModified(modified);
        return file;
    }

    /** An image of random pixels, PNG or JPEG by the name, too noisy to shrink much. */
    private File image(String path, int width, int height) throws IOException {
        // Random(1) gives the same pixels on every run, and OR with 0xff000000 makes every pixel
        // fully opaque.
        int[] pixels = new int[width * height];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = random.nextInt() | 0xff000000;
        }
        File file = new File(cache, path);
        // Creates missing parent folders such as in/.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 matters only for JPEG; the PNG format ignores it.
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(
                    path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private Intent started() {
        // Removes and returns the next started intent, or null when none is left, so each intent
        // is seen once.
        return shadowOf(dart.activity).getNextStartedActivity();
    }

    // ---- one test per job

    @Test
    public void getPlatformVersion() {
        assertEquals("Android " + Build.VERSION.RELEASE, call("getPlatformVersion", null).value);
    }

    @Test
    public void getAdvertisingId() {
        assertEquals("00000000-0000-0000-0000-000000000000", call("getAdvertisingId", null).value);
    }

    @Test
    public void getDirSizeCountsNestedFiles() throws IOException {
        file("d/a", 1000, 1000);
        file("d/sub/b", 2500, 1000);
        // Sizes add up across the subfolder: 1000 + 2500 = 3500, returned as a string.
        assertEquals("3500", call("getDirSize", args("path", cache + "/d")).value);
    }

    @Test
    public void deleteMoreThanSizeDirEmptiesTheDirAtTheLimit() throws IOException {
        File a = file("d/a", 1000, 1000);
        File b = file("d/b", 2000, 1000);
        // The total of 3000 equals the limit and still clears the folder, so the check is at or
        // above the limit; the folder itself remains.
        assertEquals(true, call("deleteMoreThanSizeDir", args("path", cache + "/d", "size", 3000)).value);
        assertFalse(a.exists() || b.exists());
        assertTrue(new File(cache, "d").isDirectory());
    }

    @Test
    public void keepSizeForDirDropsTheOldestFirst() throws IOException {
        File a = file("d/a", 1000, 1_000_000);
        File b = file("d/b", 2000, 3_000_000);
        File c = file("d/c", 3000, 2_000_000);
        // The total of 6000 is over 5000. Removing the oldest file, a, leaves 5000, which fits, so
        // deletion stops and c stays even though it is older than b.
        assertEquals(true, call("keepSizeForDir", args("path", cache + "/d", "size", 5000)).value);
        assertFalse(a.exists());
        assertTrue(b.exists() && c.exists());
    }

    @Test
    public void keepSizeForDirDropsAnOldSubdirWithItsContents() throws IOException {
        // old holds 4000 bytes, so with b and c the total is 9000. Dropping old, the oldest entry,
        // leaves 5000.
        file("d/old/x", 4000, 1_000_000);
        File old = new File(cache, "d/old");
        // Set after x is written, because writing x into the folder changes the folder's own time.
        old.setLastModified(1_000_000);
        File b = file("d/b", 2000, 3_000_000);
        File c = file("d/c", 3000, 2_000_000);
        assertEquals(true, call("keepSizeForDir", args("path", cache + "/d", "size", 5000)).value);
        assertFalse(old.exists());
        assertTrue(b.exists() && c.exists());
    }

    @Test
    public void jumpDouyinPageOpensTheProfileInTheApp() {
        apps.install("com.ss.android.ugc.aweme");
        // A jump replies null on success. With the app installed, the profile scheme built from
        // pageId is opened instead of urlStr.
        assertNull(call("jumpDouyinPage", args("pageId", "42", "urlStr", "https://www.douyin.com/u/42")).value);
        Intent intent = started();
        assertEquals(Uri.parse("snssdk1128://user/profile/42"), intent.getData());
        assertEquals("com.ss.android.ugc.aweme", intent.getPackage());
    }

    @Test
    public void jumpFacebookPageFallsBackToTheBrowser() {
        // With no app installed, urlStr itself is opened with no package set, so any handler may
        // take it.
        assertNull(call("jumpFacebookPage", args("pageId", "42", "urlStr", "https://www.facebook.com/42")).value);
        Intent intent = started();
        assertEquals(Uri.parse("https://www.facebook.com/42"), intent.getData());
        assertNull(intent.getPackage());
    }

    @Test
    public void jumpMessengerPageOpensTheLinkInMessenger() {
        apps.install("com.facebook.orca");
        // The https link is rewritten to the app's own scheme, keeping the host and path.
        assertNull(call("jumpMessengerPage", args("urlStr", "https://m.me/42")).value);
        Intent intent = started();
        assertEquals(Uri.parse("fb-messenger://m.me/42"), intent.getData());
        assertEquals("com.facebook.orca", intent.getPackage());
    }

    @Test
    public void jumpSnapchatPageWithoutTheAppOpensTheStore() {
        // An empty urlStr with no app installed leads to the store page for the package.
        assertNull(call("jumpSnapchatPage", args("pageId", "42", "urlStr", "")).value);
        assertEquals(Uri.parse("market://details?id=com.snapchat.android"), started().getData());
    }

    @Test
    public void jumpTwitterPageOpensTheUserInTheApp() {
        apps.install("com.twitter.android");
        assertNull(call("jumpTwitterPage", args("pageId", "42", "urlStr", "https://twitter.com/x")).value);
        Intent intent = started();
        assertEquals(Uri.parse("twitter://user?id=42"), intent.getData());
        assertEquals("com.twitter.android", intent.getPackage());
    }

    @Test
    public void jumpInstagramPageOpensTheUrlInTheApp() {
        apps.install("com.instagram.android");
        assertNull(call("jumpInstagramPage", args("pageId", "42", "urlStr", "https://www.instagram.com/x")).value);
        Intent intent = started();
        assertEquals(Uri.parse("https://www.instagram.com/x"), intent.getData());
        assertEquals("com.instagram.android", intent.getPackage());
    }

    @Test
    public void jumpSystemWebBrowser() {
        assertNull(call("jumpSystemWebBrowser", args("urlStr", "https://example.com/a")).value);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/a"), intent.getData());
    }

    @Test
    public void jumpSettingNotification() {
        // Unlike the jumps, this method replies true rather than null.
        assertEquals(true, call("jumpSettingNotification", null).value);
        Intent intent = started();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", intent.getAction());
        assertEquals("com.prirenor.app", intent.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void getNetTypeOnWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) dart.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets an active, connected network of TYPE_WIFI for getNetType to read.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", call("getNetType", null).value);
    }

    @Test
    public void pingNetMeasuresTheLoopback() {
        double millis = (Double) call("pingNet", args("ip", "127.0.0.1")).value;
        // Only a plausible range is checked, because the measured time varies; the reply must be a
        // Double.
        assertTrue(millis >= 0 && millis < 15000);
    }

    @Test
    public void deviceIsNotchOnAnOppoWithTheFeature() {
        // Without changes the answer is false. Both the brand and the system feature are then set,
        // so this test does not show whether one alone is enough.
        assertEquals(false, call("deviceIsNotch", null).value);
        ShadowBuild.setBrand("OPPO");
        shadowOf(dart.activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals(true, call("deviceIsNotch", null).value);
    }

    @Test
    public void getUnsafeBoundarySendsTheEdgesAsStrings() {
        // The argument is a bare boolean. All four edges come back as the string "0".
        assertEquals(args("left", "0", "top", "0", "right", "0", "bottom", "0"), call("getUnsafeBoundary", true).value);
    }

    @Test
    public void getUserAgent() {
        String agent = (String) call("getUserAgent", null).value;
        assertEquals(WebSettings.getDefaultUserAgent(dart.activity), agent);
    }

    @Test
    public void compressImagePngIsSubsampled() throws IOException {
        File source = image("in/big.png", 400, 1280);
        // Only a PNG over 300 KB is compressed; compressImageHandsBackWhatItSkips covers a smaller
        // one.
        assertTrue(source.length() > 300 * 1024);
        String out = (String) call("compressImage", args("originFilePath", source.getPath(),
                "cacheDir", cache + "/out", "cacheFileName", "small.png", "isCompressSize", true)).value;
        assertEquals(cache + "/out/small.png", out);
        // Both ratios rounded (400/180 -> 2, 1280/320 -> 4), the smaller one taken.
        Bitmap bitmap = BitmapFactory.decodeFile(out);
        // A sample size of 2 halves both sides: 400 x 1280 becomes 200 x 640.
        assertEquals(200, bitmap.getWidth());
        assertEquals(640, bitmap.getHeight());
    }

    @Test
    public void compressImageJpegIsReencoded() throws IOException {
        File source = image("in/big.jpg", 700, 700);
        String out = (String) call("compressImage", args("originFilePath", source.getPath(),
                "cacheDir", cache + "/out", "cacheFileName", "small.jpg", "isCompressSize", false)).value;
        File result = new File(cache, "out/small.jpg");
        assertEquals(result.getPath(), out);
        // With isCompressSize false the dimensions are kept, so only a shorter file shows the JPEG
        // was re-encoded.
        assertTrue(result.length() > 0 && result.length() < source.length());
    }

    @Test
    public void openAppStore() {
        // With isDomestic false, the market details URI for the given package is started.
        assertNull(call("openAppStore", args("packageName", "com.example.x", "isDomestic", false)).value);
        assertEquals(Uri.parse("market://details?id=com.example.x"), started().getData());
    }

    // ---- faults

    @Test
    public void dirJobsAnswerAMissingPath() {
        // Each directory method reports a missing path with its own name as the error code.
        String missing = cache + "/missing";
        assertEquals("getDirSize", call("getDirSize", args("path", missing)).errorCode);
        assertEquals("keepSizeForDir", call("keepSizeForDir", args("path", missing, "size", 1)).errorCode);
        assertEquals("deleteMoreThanSizeDir", call("deleteMoreThanSizeDir", args("path", missing, "size", 1)).errorCode);
        // An empty path gives its own error message, checked here on getDirSize only.
        assertEquals("path is empty", call("getDirSize", args("path", "")).errorMessage);
    }

    @Test
    public void deleteMoreThanSizeDirTakesALongSizeAndKeepsASmallerDir() throws IOException {
        File a = file("d/a", 1000, 1000);
        // A size beyond int range arrives as a Long and must be accepted. The 1000-byte folder is
        // under it, so nothing is deleted.
        assertEquals(true, call("deleteMoreThanSizeDir", args("path", cache + "/d", "size", 12_345_678_901L)).value);
        assertTrue(a.exists());
    }

    @Test
    public void compressImageWithoutANameAnswersNull() throws IOException {
        File source = image("in/big.jpg", 100, 100);
        // Without cacheFileName the reply is not an error, but its value is null.
        DartSide.Reply reply = call("compressImage", args("originFilePath", source.getPath(), "cacheDir", cache + "/out"));
        assertNull(reply.errorCode);
        assertNull(reply.value);
    }

    @Test
    public void compressImageHandsBackWhatItSkips() throws IOException {
        // A PNG of 300 KB or less, and a GIF the filter refuses, come back as they are.
        File small = image("in/small.png", 50, 50);
        assertEquals(small.getPath(), call("compressImage", args("originFilePath", small.getPath(),
                "cacheDir", cache + "/out", "cacheFileName", "x.png")).value);
        // 500,000 bytes is over the 300 KB mark, so this GIF coming back unchanged is not due to
        // its size.
        File gif = file("in/anim.gif", 500_000, 1000);
        assertEquals(gif.getPath(), call("compressImage", args("originFilePath", gif.getPath(),
                "cacheDir", cache + "/out", "cacheFileName", "x.jpg")).value);
    }

    @Test
    public void jumpsWithNothingToOpenStillAnswer() {
        for (String method : new String[] {"jumpDouyinPage", "jumpFacebookPage", "jumpMessengerPage",
                "jumpSnapchatPage", "jumpTwitterPage", "jumpInstagramPage"}) {
            // With empty arguments, each jump replies null and reports no error.
            DartSide.Reply reply = call(method, args());
            assertNull(method, reply.errorCode);
            assertNull(method, reply.value);
        }
        // Only the browser jump treats a missing urlStr as an error.
        assertEquals("urlStr is empty", call("jumpSystemWebBrowser", args()).errorMessage);
        // None of the calls above started an activity.
        assertNull(started());
    }

    @Test
    public void jumpMessengerPageWithoutALinkOpensTheStore() {
        apps.install("com.facebook.orca");
        // Without urlStr, even with the app installed, the store page for it is opened.
        assertNull(call("jumpMessengerPage", args("pageId", "42")).value);
        assertEquals(Uri.parse("market://details?id=com.facebook.orca"), started().getData());
    }

    @Test
    public void jumpSystemWebBrowserWithoutABrowserIsAnError() {
        // checkActivities makes a start with no resolving activity throw, and the reply's message
        // names that exception.
        shadowOf(dart.activity.getApplication()).checkActivities(true);
        DartSide.Reply reply = call("jumpSystemWebBrowser", args("urlStr", "https://example.com/a"));
        assertEquals("ActivityNotFoundException", reply.errorMessage);
    }

    @Test
    public void openAppStoreWithoutAStoreApp() {
        shadowOf(dart.activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.x"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent resolves, to a browser registered here; the market URI has no
        // handler.
        shadowOf(dart.activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Abroad the Play web page stands in; a domestic install has nothing more to try.
        assertNull(call("openAppStore", args("packageName", "com.example.x", "isDomestic", false)).value);
        // Abroad, the market start fails and the web URL is started instead.
        assertEquals(web.getData(), started().getData());
        assertNull(call("openAppStore", args("packageName", "com.example.x", "isDomestic", true)).value);
        // For a domestic install nothing at all was started.
        assertNull(started());
    }

    @Test
    public void pingNetOfNoHostIsMinusOne() {
        // -1.0 is a Double compared with equals, so the reply must be a Double.
        assertEquals(-1.0, call("pingNet", args("ip", "")).value);
        // A host that cannot be resolved; an invalid address literal fails without a DNS query.
        assertEquals(-1.0, call("pingNet", args("ip", "[::g]")).value);
    }
}
