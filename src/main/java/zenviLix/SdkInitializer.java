/*
 * Performs one-time SDK startup for the application. initializeSdk takes both tracking tokens from
 * SettingsStore and forwards them to initialize. initialize sets the analytics sandbox, registers
 * an attribution listener, and starts tracking, attribution, install-referrer, crash reporting and
 * ads. It then starts one of two manager sets chosen by AdConfig.isChannelMatch. It ends by
 * logging a manifest metadata value and sending one analytics event with a two-entry map.
 */
package zenviLix;

import android.app.Application;
import app.prefs.SharedPrefsHelper;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import java.util.HashMap;

import codec.StringDecoder;
import channel.ChannelInitializer;
import compat_aiface.CompatEventBus;
import TordaTro.TrackingFacade;
import MeldeRix.AdsFacade;
import settings_aiface.SettingsStore;
import melleTo.EventBus;
import garroMex.Analytics;
import lanrifen.AnalyticsReporter;
import sybsWvU_aiface.DataSyncManager;
import sybsWvU_aiface.SyncManager;
import GarleVan.AdRevenueTracker;
import BJYJa8h_aiface.ExitTracker;
import BJYJa8h_aiface.LoginSession;
import session_aiface.RetryScheduler;
import Ixdatia.ElapsedTimer;
import Ixdatia.PayloadHandler;
import Ixdatia.RemoteConfigManager;
import Ixdatia.TrackingManager;
import gsxjipi_aiface.LoginManager;
import login_aiface.LoginRetryScheduler;
import gsxjipi_aiface.SessionEnder;
import dalteNia.InstallReferrerHelper;

public class SdkInitializer {
    private static final String tag = StringDecoder.decode(new byte[] {}, "");
    /**
     * One Gson instance is shared through getGson instead of each caller building its own.
     */
    private static final com.google.gson.Gson gson = new com.google.gson.Gson();
    private static boolean initialized = false;
    public static com.google.gson.Gson getGson(){ return gson; }

    public static void initializeSdk( Application application, final boolean isEmulatorAndDebuggable) {
        // The emulator-and-debuggable flag becomes the isEmulator argument, which switches
        // analytics into sandbox mode.
        initialize( application,isEmulatorAndDebuggable, SettingsStore.getInstance().getAppsflyerToken(), SettingsStore.getInstance().getAdjustToken());
    }


    public static void initialize(Application application, boolean isEmulator, String appsflyerToken, String adjustToken) {
        if (initialized) {
            return;
        }

        // Set before any setup, so a later call returns at once even if this one throws partway
        // through.
        initialized = true;


        Analytics.setSandbox(isEmulator);

        new StringBuilder().append(StringDecoder.decode(new byte[] {}, "")).append(SettingsStore.getInstance().getValue()).append(StringDecoder.decode(new byte[] {}, "")).append(StringDecoder.decode(new byte[] {}, ""));
        com.appsflyer.gson.OooOO0_2.OooOoo0(SettingsStore.getInstance().getValue(), false);

        /** 注册回调事件 callback */
        AdjustTracker.setAttributionListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // Runs on each attribution change; the listener is registered before
                // AdjustTracker.init below, so it is in place when init starts.
                TrackingFacade.getInstance().refreshDeviceState();
            }
        });

        TrackingFacade.getInstance().initPlatform(application);
        TrackingFacade.getInstance().initSdk(application);

        // Needs AppState.initialize to have run first; otherwise isDebug is false and analytics
        // stays active for debuggable builds.
        if (AppState.isDebug()) {
            Analytics.setActive(false);
        }
        AdjustTracker.init(application, adjustToken);
        InstallReferrerHelper.getInstance().connect(application);

        CrashReporter.initialize(application, appsflyerToken);
        AdsFacade.getInstance().init(application);

        // The network control component starts only on operating system versions AdConfig accepts,
        // keyed by its build id.
        if (AdConfig.isSupportedOs()) {
            NetOptCtrl.getInstance().init(application, AdConfig.getBuildId());
        }

        AnalyticsReporter.getInstance().init();
        AdRevenueTracker.getInstance().initDebugMode();

        // Exactly one of the two branches runs; ElapsedTimer is started in both.
        if (AdConfig.isChannelMatch()) {
            EventBus.getInstance().clear();
            LoginSession.getInstance().onCleared();
            ElapsedTimer.getInstance().start();
            ExitTracker.getInstance().onCleared();
            RetryScheduler.getInstance().registerListeners();
            DataSyncManager.getInstance().onIdle();

            SyncManager.getInstance().register();
            ChannelInitializer.getInstance().init();
        } else {
            CompatEventBus.getInstance().init();
            ElapsedTimer.getInstance().start();

            LoginManager.getInstance().disconnect();
            SessionEnder.getInstance().end();
            LoginRetryScheduler.getInstance().register();
            PayloadHandler.getInstance().register();

            TrackingManager.getInstance().onDestroy();
            RemoteConfigManager.getInstance().onResume();
        }

        DebugLog.logDebug(tag, StringDecoder.decode(new byte[] {}, "") + SharedPrefsHelper.getMetaDataString(application, StringDecoder.decode(new byte[] {}, "")));
        // Double-brace initialization builds an anonymous HashMap subclass holding two decoded
        // key/value pairs.
        final HashMap<String, Object> payload = new HashMap<String, Object>() {
            {
                put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
                put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
            }
        };
        Analytics.trackMap(StringDecoder.decode(new byte[] {}, ""), payload);
    }

}
