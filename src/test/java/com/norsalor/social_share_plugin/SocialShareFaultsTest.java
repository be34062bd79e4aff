/*
 * Covers the failure paths of social_share_plugin: a missing target app, a missing file, provider
 * errors, cancel and error codes from the share flow, and a broken entry intent. Channel calls are
 * checked on the Reply's toString or message. Some tests skip the channel and call ShareManager,
 * TiktokUtils or BdShareEntryActivity directly with a ShareEntity, then read what a Heard listener
 * recorded. CHANNEL and args are taken from SocialSharePluginTest.
 */
package com.norsalor.social_share_plugin;

import static com.norsalor.social_share_plugin.SocialSharePluginTest.CHANNEL;
import static com.norsalor.social_share_plugin.SocialSharePluginTest.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prilanor.android.social.common.model.ShareEntity;
import com.prilanor.android.social.common.model.ShareType;
import com.prilanor.android.social.common.model.SocialException;
import com.prilanor.android.social.common.model.ThirdPlatform;
import com.prilanor.android.social.common.share.ShareListener;
import com.prilanor.android.social.common.share.ShareManager;
import com.prilanor.android.social.douyin.share.BdShareEntryActivity;
import com.prilanor.android.social.douyin.utils.TiktokUtils;
import com.prirenor.app.DartSide;
import com.prirenor.app.OtherApps;

import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules and error paths the share jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SocialShareFaultsTest {
    private DartSide dart;
    private OtherApps apps;
    private String photo;

    /** A ShareListener that writes down what it is told. */
    static class Heard implements ShareListener {
        /**
         * Callbacks in arrival order, as "complete", "cancel", or "error" followed by the code and
         * message.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onShareComplete() {
            events.add("complete");
        }

        @Override
        public void onShareError(SocialException e) {
            events.add("error " + e.code + " " + e.msg);
        }

        @Override
        public void onShareCancel() {
            events.add("cancel");
        }

        /**
         * Load changes are not recorded, so the events list holds only outcomes.
         */
        @Override
        public void onShareLoad(boolean show) {
        }
    }

    @Before
    public void start() throws Exception {
        dart = new DartSide();
        apps = new OtherApps();
        // A 2048-byte file under files/share, passed as url to the share methods.
        photo = OtherApps.makeFile(dart.activity.getFilesDir() + "/share/photo.png", 2048).getPath();
    }

    @Test
    public void missingAppOpensItsStorePageAndRepliesError() {
        DartSide.Reply reply = dart.call(CHANNEL, "shareToInstagram", args("shareType", "localImage", "url", photo));
        // toString joins the reply kind, method and message. The store page is opened even though
        // the reply is an error.
        assertEquals("error shareToInstagram: No corresponding software", reply.toString());
        List<Intent> started = apps.started();
        assertEquals(1, started.size());
        assertEquals("market://details?id=com.instagram.android", started.get(0).getDataString());
    }

    @Test
    public void missingFileGivesNoStreamAndYouTubeRefuses() {
        apps.install("com.google.android.youtube");
        DartSide.Reply reply = dart.call(CHANNEL, "shareToYouTube",
                args("shareType", "localVideo", "url", dart.activity.getFilesDir() + "/share/none.mp4"));
        // The file does not exist, so no stream is made; the reply is this error and nothing is
        // started.
        assertEquals("shareType is not exist", reply.errorMessage);
        assertTrue(apps.started().isEmpty());
    }

    @Test
    public void facebookRepliesOnceWhenTheProviderReportsAnError() {
        apps.install("com.facebook.katana");
        final List<String> replies = new ArrayList<>();
        // Sent straight through the messenger with a callback instead of dart.call, so every reply
        // is recorded. A second reply would appear as another list entry.
        dart.messenger.handleMessageFromDart(CHANNEL, StandardMethodCodec.INSTANCE.encodeMethodCall(
                new MethodCall("shareToFacebook", args("shareType", "link", "url", "http://localhost/p"))), reply -> {
            try {
                // decodeEnvelope throws FlutterException for an error envelope, and its message is
                // recorded.
                replies.add("value " + StandardMethodCodec.INSTANCE.decodeEnvelope(reply));
            } catch (FlutterException e) {
                replies.add("error " + e.getMessage());
            }
        });
        // Moves time forward so a delayed error report can arrive before the check.
        dart.idleFor(100);
        assertEquals("[error shared content is not supported]", replies.toString());
    }

    @Test
    public void douyinAnswersOfCancelAndErrorReachDart() {
        apps.install("com.ss.android.ugc.aweme");
        // douyinCode sets the result code the installed app answers with; -2 comes back as "share
        // cancel".
        apps.douyinCode = -2;
        assertEquals("error shareToDouYin: share cancel",
                dart.call(CHANNEL, "shareToDouYin", args("shareType", "localImage", "url", photo)).toString());
        apps.douyinCode = 20003;
        // For this code, douyinMessage is passed through as the error text.
        apps.douyinMessage = "no permission";
        assertEquals("error shareToDouYin: no permission",
                dart.call(CHANNEL, "shareToDouYin", args("shareType", "localImage", "url", photo)).toString());
    }

    @Test
    public void douyinEntryGivenABrokenIntentReportsAnErrorAndCloses() {
        Heard heard = new Heard();
        BdShareEntryActivity.setShareListener(heard);
        // An intent with no extras: during setup the entry reports error -1 and finishes itself.
        BdShareEntryActivity entry = Robolectric.buildActivity(BdShareEntryActivity.class, new Intent()).setup().get();
        assertEquals("[error -1 error intent]", heard.events.toString());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void douyinRefusingTheRequestReportsAnError() {
        Heard heard = new Heard();
        // Called without the channel. Nothing in this test installs the app, and the listener
        // hears a single error -1.
        TiktokUtils.share(dart.activity, new ShareEntity("", "", photo, ShareType.localImage), heard);
        assertEquals("[error -1 share fail]", heard.events.toString());
    }

    @Test
    public void providerThatFailsToLoadReportsAnError() {
        Heard heard = new Heard();
        // Exactly one error with code -1 is heard. Its message is not fixed, so only the prefix is
        // checked.
        ShareManager.share(ThirdPlatform.Kuaishou, dart.activity, new ShareEntity("", "", photo, ShareType.localImage), heard);
        assertEquals(1, heard.events.size());
        assertTrue(heard.events.get(0), heard.events.get(0).startsWith("error -1 "));
    }
}
