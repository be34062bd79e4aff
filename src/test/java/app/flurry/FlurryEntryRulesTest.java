/*
 * Checks how calls from the plug-in's side get back to the host. A call made before the plug-in's
 * API is installed falls to DefaultPluginApi and is lost. A value the dispatcher refuses is kept
 * and handed over again on the next start. Only the most recently started host hears callbacks.
 * Each host is started, settled and cleared with startHost, so its heard list holds only what each
 * test causes.
 */
package app.flurry;

import static app.flurry.FlurryEntryTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.flurry.plugin.android.FlurryPluginBridge;
import com.prirenor.app.DartSide;
import com.prirenor.app.FlurryHost;

import data.records.RecordStringsShort;
import defaults.DefaultPluginApi;
import garsaTra.PluginHub;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the flurry entry's way back rests on. */
@RunWith(RobolectricTestRunner.class)
public class FlurryEntryRulesTest {
    private final DartSide dart = new DartSide();

    /**
     * Settling runs the delayed start that init posts; clearing drops init's own callbacks.
     */
    private FlurryHost startHost() {
        FlurryHost host = new FlurryHost(dart.activity).start();
        settle();
        host.heard.clear();
        return host;
    }

    /**
     * A single offer with only its name set; the callbacks below echo it as JSON with just that
     * field.
     */
    private static List<RecordStringsShort> offer(String name) {
        RecordStringsShort offer = new RecordStringsShort();
        offer.name = name;
        return Collections.singletonList(offer);
    }

    @Test
    public void callBeforeInitGoesToTheDefaultApi() {
        FlurryHost host = startHost();
        // The bridge as it is before the plug-in's init hands it the plug-in's API.
        FlurryPluginBridge.getInstance().setPluginApi(new DefaultPluginApi());
        // The default API answers false and drops the reward, so the host hears nothing.
        assertFalse(PluginHub.getInstance().onStuffTurnChanged(true));
        PluginHub.getInstance().onReward("early");
        assertTrue(host.heard.isEmpty());
        // Starting again installs the plug-in's API, and from then on rewards reach the new host.
        FlurryHost again = startHost();
        PluginHub.getInstance().onReward("late");
        assertEquals(Collections.singletonList("reward late"), again.heard);
    }

    @Test
    public void refusedValueIsHandedAgainOnStart() {
        FlurryHost host = startHost();
        // No billing listener: the dispatcher refuses, PluginHub keeps the offers.
        host.adapter.OooOoO(null);
        // With no billing listener the call answers false, yet the offers are kept for the next
        // start.
        assertFalse(PluginHub.getInstance().onBillingSubscribeItemDetails(offer("vip")));
        // This start is not cleared, so the kept offers show up among its callbacks once it
        // settles.
        FlurryHost again = new FlurryHost(dart.activity).start();
        settle();
        assertTrue(again.heard.toString(), again.heard.contains("subscription details [{\"name\":\"vip\"}]"));
    }

    @Test
    public void laterListenersReplaceEarlierOnes() {
        FlurryHost first = startHost();
        FlurryHost second = startHost();
        PluginHub.getInstance().onBannerShow("b1");
        assertTrue(PluginHub.getInstance().onBillingIapItemDetails(offer("gold")));
        // The first host hears nothing once the second has started: callbacks go only to the
        // newest host.
        assertTrue(first.heard.isEmpty());
        assertEquals(java.util.Arrays.asList("banner shown b1", "item details [{\"name\":\"gold\"}]"), second.heard);
    }
}
