/*
 * Sends each social_share_plugin method once through DartSide, with a small photo and clip under
 * the app's files dir, and inspects the single intent it starts. OtherApps installs target
 * packages and lists the intents started. The share helper asserts a null success reply and
 * exactly one start before returning that intent. Streams are checked as content URIs of the app's
 * file provider, and one test opens the stream to confirm it reaches the original bytes.
 */
package com.norsalor.social_share_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.prirenor.app.DartSide;
import com.prirenor.app.OtherApps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One call a job of channel "social_share_plugin", through the app as joined. */
@RunWith(RobolectricTestRunner.class)
public class SocialSharePluginTest {
    /**
     * Package-visible so that SocialShareFaultsTest can import it along with args.
     */
    static final String CHANNEL = "social_share_plugin";
    private DartSide dart;
    private OtherApps apps;
    private String photo;
    private String clip;

    @Before
    public void start() throws Exception {
        dart = new DartSide();
        apps = new OtherApps();
        // The two files have different sizes, 2048 and 4096 bytes, so a stream read back can be
        // matched to its file.
        photo = OtherApps.makeFile(dart.activity.getFilesDir() + "/share/photo.png", 2048).getPath();
        clip = OtherApps.makeFile(dart.activity.getFilesDir() + "/share/clip.mp4", 4096).getPath();
    }

    static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Calls the method, checks the reply is success (null), and returns the one intent started. */
    private Intent share(String method, Map<String, Object> arguments) {
        DartSide.Reply reply = dart.call(CHANNEL, method, arguments);
        // A successful reply with no value prints as "value null".
        assertEquals("value null", reply.toString());
        // Lets posted work run for 20 ms, so starts made after a delay are counted too.
        dart.idleFor(20);
        List<Intent> started = apps.started();
        // Exactly one start is allowed: an extra intent, such as a store page, fails here.
        assertEquals(1, started.size());
        return started.get(0);
    }

    @Test
    public void sendSms() {
        Intent intent = share("sendSms", args("detail", "see you"));
        // The SMS app is chosen by MIME type, and the text goes in sms_body.
        assertEquals("vnd.android-dir/mms-sms", intent.getType());
        assertEquals("see you", intent.getStringExtra("sms_body"));
    }

    @Test
    public void shareToEmail() {
        Intent intent = share("shareToEmail", args("mailReceivers", Arrays.asList("a@localhost"),
                "mailSubject", "Photos", "mailContent", "Two"));
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // A mailto: selector limits the send to mail apps, while the intent itself carries the
        // recipients and body.
        assertEquals("mailto:", intent.getSelector().getDataString());
        assertEquals("a@localhost", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Two", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareToInstagram() throws Exception {
        apps.install("com.instagram.android");
        Intent intent = share("shareToInstagram", args("shareType", "localImage", "url", photo, "title", "T"));
        assertEquals("com.instagram.android", intent.getPackage());
        assertEquals("image/*", intent.getType());
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The path under getFilesDir maps to the provider's files root.
        assertEquals("content://com.prirenor.app.fileprovider/files/share/photo.png", stream.toString());
        try (ParcelFileDescriptor file = dart.activity.getContentResolver().openFileDescriptor(stream, "r")) {
            // Opening the URI must reach the real 2048-byte file.
            assertEquals(2048, file.getStatSize());
        }
    }

    @Test
    public void shareToMessenger() {
        apps.install("com.facebook.orca");
        Intent intent = share("shareToMessenger", args("shareType", "link", "url", "http://localhost/p", "detail", "D"));
        assertEquals("com.facebook.orca", intent.getPackage());
        // For a link, the URL itself goes into EXTRA_TEXT.
        assertEquals("http://localhost/p", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareToWhatsApp() {
        apps.install("com.whatsapp");
        Intent intent = share("shareToWhatsApp", args("shareType", "localVideo", "url", clip, "detail", "D"));
        assertEquals("com.whatsapp", intent.getPackage());
        assertEquals("video/*", intent.getType());
        assertEquals("content://com.prirenor.app.fileprovider/files/share/clip.mp4",
                intent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void shareToYouTube() {
        apps.install("com.google.android.youtube");
        Intent intent = share("shareToYouTube", args("shareType", "localVideo", "url", clip, "title", "T"));
        assertEquals("com.google.android.youtube", intent.getPackage());
        assertEquals("content://com.prirenor.app.fileprovider/files/share/clip.mp4",
                intent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void shareToTikTok() {
        apps.install("com.zhiliaoapp.musically");
        Intent intent = share("shareToTikTok", args("shareType", "localImage", "url", photo));
        // Even a single image is sent as SEND_MULTIPLE with a list of streams.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.getAction());
        assertEquals("com.zhiliaoapp.musically", intent.getPackage());
        ArrayList<Uri> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.prirenor.app.fileprovider/files/share/photo.png", streams.get(0).toString());
    }

    @Test
    public void shareToSystem() {
        Intent chooser = share("shareToSystem", args("shareType", "system", "url", "http://localhost/p", "title", "Hi "));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hi http://localhost/p", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareToDouYin() {
        apps.install("com.ss.android.ugc.aweme");
        Intent intent = share("shareToDouYin", args("shareType", "localVideo", "url", clip, "tag", "a,b"));
        assertEquals("com.ss.android.ugc.aweme", intent.getPackage());
        // Paths are passed as raw file paths, not content URIs, and the tag string "a,b" is split
        // at the comma.
        assertEquals(Arrays.asList(clip), intent.getStringArrayListExtra("douyin.video_paths"));
        assertEquals(Arrays.asList("a", "b"), intent.getStringArrayListExtra("douyin.hashtags"));
        assertEquals("com.prilanor.android.social.douyin.share.BdShareEntryActivity",
                intent.getStringExtra("douyin.caller_local_entry"));
    }

    @Test
    public void shareToSnapChat() {
        apps.install("com.snapchat.android");
        Intent intent = share("shareToSnapChat", args("shareType", "localImage", "url", photo, "title", "caption"));
        assertEquals("com.snapchat.android", intent.getPackage());
        // This target also gets the raw path rather than a content URI.
        assertEquals(photo, intent.getStringExtra("snap.media_path"));
        assertEquals("caption", intent.getStringExtra("snap.caption"));
    }

    @Test
    public void shareToFacebook() {
        apps.install("com.facebook.katana");
        Intent intent = share("shareToFacebook", args("shareType", "localImage", "url", photo, "tag", "a,b"));
        assertEquals("com.facebook.katana", intent.getPackage());
        // Each tag becomes a hashtag with no spaces between them: "a,b" gives "#a#b".
        assertEquals("#a#b", intent.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.prirenor.app.fileprovider/files/share/photo.png", streams.get(0).toString());
    }

    @Test
    public void shareUnsupported() {
        DartSide.Reply reply = dart.call(CHANNEL, "shareUnsupported", null);
        // This method replies with an error naming it, not with notImplemented, and starts
        // nothing.
        assertEquals("error shareUnsupported: Is Not Domestic", reply.toString());
        assertTrue(apps.started().isEmpty());
    }
}
