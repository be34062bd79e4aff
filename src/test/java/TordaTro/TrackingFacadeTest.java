/*
 * Checks three tracking paths, each test building its own DartSide. A network broadcast must queue
 * a device_info map event in FlurryHost's shared queue. A remote config value of 0 must turn off a
 * flag whose default is true. A prompt dialog, once cancelled, must not appear again.
 */
package TordaTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.prirenor.app.DartSide;
import com.prirenor.app.FlurryHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The tracking facade's device info on a network change and its prompt dialog. */
@RunWith(RobolectricTestRunner.class)
public class TrackingFacadeTest {

    @Test
    public void networkChangeReportsDeviceInfo() throws Exception {
        DartSide dart = new DartSide();
        Application app = dart.activity.getApplication();
        // The SDK starts once in the test JVM; its receiver is made for this application as at start.
        jalsaRel.NetworkInitializer.getInstance().initialize(app);
        // The queue is shared and may already hold entries, so only those added after this count
        // are examined.
        int before = FlurryHost.queued().size();
        // The receiver's action is a hidden string: "".
        app.sendBroadcast(new Intent(""));
        // Broadcast receivers run on the main looper, so it must be idled before the queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> added = FlurryHost.queued().subList(before, FlurryHost.queued().size());
        assertTrue(added.toString(), added.stream().anyMatch(e -> e.startsWith("MapEvent(device_info,{")
                && e.contains("model=robolectric")));
    }

    @Test
    public void aRemoteConfigZeroTurnsAFlagOffThatDefaultsToOn() {
        DartSide dart = new DartSide();
        new FlurryHost(dart.activity).start().remoteConfig("{\"values\": {\"flag\": 0}}");
        // setFlag gets the default true and must answer false because of the config's 0.
        assertFalse(garsaTra.SdkBridge.setFlag("flag", true));
    }

    @Test
    public void promptDialogShowsOnceCancelled() {
        DartSide dart = new DartSide();
        new FlurryHost(dart.activity).start();
        dart.idleFor(50);
        ConfigStore.getInstance().showDialog("Update available", false, null, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available", shadowOf(dialog).getMessage().toString());
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Resetting clears the latest dialog, so a null after the second call proves no new dialog
        // was built.
        ShadowAlertDialog.reset();
        ConfigStore.getInstance().showDialog("Update available", false, null, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
