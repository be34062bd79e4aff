/*
 * Exposes static entry points that forward calls to the analytics, tracking-config and ad facades,
 * so other code can reach those SDKs through one class. Calls that touch ads, UI, activities or
 * the event recorders are wrapped in Runnables posted to AppState's main handler, so the caller
 * returns at once and the work runs later on that handler's thread. Config lookups, readiness
 * checks and most tracking calls run on the calling thread and return directly. Methods taking an
 * Object hand their result back through ExportJavaFunction.CallBackToJS instead of returning it.
 * Shared state lives in singletons: AdActivityTracker supplies the current activity and a paused
 * flag, and TrackingFacade and AdsFacade hold config and ad state.
 */
package garsaTra;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.netopt.netopt.NetOptCtrl;

import garroMex.Analytics;

import zenviLix.AdConfig;
import zenviLix.AdjustTracker;
import zenviLix.AdsManager;
import zenviLix.AppState;
import zenviLix.CrashReporter;

import TordaTro.TrackingFacade;

import MeldeRix.AdsFacade;

import SyvoMex.AdController;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import app.helper.AppSettings;

import app.system.SystemInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import util_aiface.DeviceInfoUtils;
import util_aiface.DeviceUtils;
import jalmebex.AnalyticsTracker;
import util_aiface.OverlayController;
import util_aiface.UiController;

/**
 * Static bridge methods forwarding calls to the SDK facades; some return results
 * to JavaScript through ExportJavaFunction.
 */
public class SdkBridge {
    // Strings are decoded at runtime by StringDecoder.
    private static String logTag = StringDecoder.Decoder.decode(new byte[]{}, "");

    /**
     * A null or empty json is logged as an error and dropped before it reaches Analytics. Any
     * exception from Analytics.trackJsonString is caught and printed, so a bad payload never
     * propagates to the caller. The attach flag is passed through unchanged.
     */
    public static void sendEvent(String event, String json, boolean attach) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(event)
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(attach);
        // TextUtils.isEmpty is true for both null and "", so sendEvent(e, null, true) and
        // sendEvent(e, "", true) both stop here.
        if (TextUtils.isEmpty(json)) {
            Log.e(logTag, StringDecoder.Decoder.decode(new byte[]{}, ""));
            return;
        }
        try {
            Analytics.trackJsonString(event,json,attach);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns AppSettings.getUidText() unchanged; it is read twice, and the value returned comes
     * from the second read.
     */
    public static String getSessionId() {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(AppSettings.getUidText());
        return AppSettings.getUidText();
    }



    /**
     * Always passes attach=false, so the empty-json check in sendEvent still applies.
     */
    public static void sendEventDefault(String event, String json) {
        sendEvent(event, json, false);
    }

    /**
     * Sets the tracker's paused flag at once, then after a 10 ms delay on the main handler it
     * refreshes the overlay, starts PluginHub and reports a pause to TrackingFacade, in that
     * order.
     */
    public static void scheduleRefresh(String event) {
        StringDecoder.Decoder.decode(new byte[]{}, "");


        // Set before the post, so any code reading the flag sees true immediately rather than only
        // after the delayed work has run.
        AdActivityTracker.getInstance().paused = true;
        // The delay is in milliseconds; the three calls inside run execute one after another on
        // the handler's thread.
        AppState.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OverlayController.getInstance().refresh();

                PluginHub.getInstance().start();

                TrackingFacade.getInstance().reportPause();
            }
        }, 10);
    }

    /**
     * Reads a boolean config value, falling back to false.
     */
    public static boolean checkFlag(String name) {
        return TrackingFacade.getInstance().getConfigBoolean(name, false);
    }

    /**
     * Checks installation using the application context held by AppState.
     */
    public static boolean isPackageInstalled(String packageName) {
        return DeviceUtils.isPackageInstalled(AppState.getApplication(),  packageName);
    }

    /**
     * Computes the locale on the calling thread through getLocaleString and delivers that string
     * to the given callback object.
     */
    public static void callbackLocale(Object object) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        String locale = getLocaleString();
        ExportJavaFunction.CallBackToJS(object,StringDecoder.Decoder.decode(new byte[]{}, ""), locale);
    }

    /**
     * Posts destroyBanner for the given key to the main handler; handleTrigger loads a banner with
     * the same kind of key.
     */
    public static void handleCallback(final String event) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(event);

        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().destroyBanner(event);
            }
        });
    }

    /**
     * Forwards the id to CrashReporter.reportOnce on the calling thread.
     */
    public static void setUserId(String userId) {
        StringDecoder.Decoder.decode(new byte[]{}, "");

        CrashReporter.reportOnce(userId);
    }

    /**
     * Only reads config: getConfigBoolean is called with the given flag as its default, and
     * nothing is stored.
     */
    public static boolean setFlag(String name,boolean flag) {
        return TrackingFacade.getInstance().getConfigBoolean(name,flag);
    }

    /**
     * Posts loadBanner for the given key to the main handler; pairs with handleCallback, which
     * destroys one.
     */
    public static void handleTrigger(final String event) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(event);

        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().loadBanner(event);
            }
        });
    }

    /**
     * Exceptions from setValue are caught and printed, so the caller never sees a failure.
     */
    public static void setStatus(int key,String value) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(key);

        try {
            TrackingFacade.getInstance().setValue(key,value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flushes TrackingFacade synchronously on the calling thread.
     */
    public static void clearState() {
        StringDecoder.Decoder.decode(new byte[]{}, "");

        TrackingFacade.getInstance().flush();
    }

    /**
     * Parses the JSON into a map on the calling thread. If parsing yields null, the event is
     * dropped silently; otherwise recording happens later on the main handler. postParsedEvent
     * differs here by substituting an empty map.
     */
    public static void dispatchJsonEvent(final String action, String json) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        final Map map = DeviceUtils.parseJsonToMap(json);
        if (map != null){
            AppState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    AnalyticsTracker.recordEventParams(AppState.getApplication(), action, map);
                }
            });
        }
    }

    /**
     * Returns the network string from AdjustTracker.resolveNetwork unchanged.
     */
    public static String getSession() {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        String network = AdjustTracker.resolveNetwork();
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(network);
        return network;
    }

    public static void logFlag(boolean flag) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(flag);
    }

    /**
     * Failures in reportEvent are caught and printed, not rethrown.
     */
    public static void recordEvent(int key,String value,String name) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(key);

        try {
            TrackingFacade.getInstance().reportEvent(key,value,name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Float config lookup; the caller's default is passed through to TrackingFacade.
     */
    public static float getFloatValue(String name,float defaultValue) {
        return TrackingFacade.getInstance().getConfigFloat(name,defaultValue);
    }

    /**
     * Checks rewarded-ad readiness synchronously and reports the boolean to the callback object;
     * nothing is loaded or shown.
     */
    public static void callbackIsPending(Object object,String key) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        boolean res = AdsFacade.getInstance().isRewardedAdReady(key);

        ExportJavaFunction.CallBackToJS(object,
                StringDecoder.Decoder.decode(new byte[]{}, ""), res);
    }

    /**
     * A null props map drops the event. Otherwise the same map reference is captured by the
     * Runnable, and AnalyticsTracker only receives it when the handler runs, together with the
     * what value.
     */
    public static void postMapEvent(final String action,final Map<String, String> props,final int what) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        if (props != null) {
            AppState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    AnalyticsTracker.recordEventWithParams(AppState.getApplication(), action, props, what);
                }
            });
        }
    }

    /**
     * Records the result code and JSON on the tracker with an empty extra message, then runs
     * scheduleRefresh. trackWithParams does the same but passes the caller's message.
     */
    public static void trackAndSchedule(String tag, int resultCode,String eventJson) {
        // setResult runs before scheduleRefresh, so the result is stored before the paused flag is
        // set and the delayed refresh is queued.
        AdActivityTracker.getInstance().setResult(resultCode, eventJson, "");
        scheduleRefresh(eventJson);
    }

    /**
     * The current activity is read inside run, when the handler executes, not when postShowIcon is
     * called. An activity change in between is therefore picked up.
     */
    public static void postShowIcon(final String content,final int x,final int y,final int width,final int height) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance()
                        .showIcon(AdActivityTracker.getInstance().getCurrentActivity(), content, x, y, width, height);
            }
        });
    }

    /**
     * Same sequence as trackAndSchedule, with the caller's extraMessage stored alongside the
     * result.
     */
    public static void trackWithParams(String tag, int resultCode, String eventJson, String extraMessage) {
        AdActivityTracker.getInstance().setResult(resultCode, eventJson, extraMessage);
        scheduleRefresh(eventJson);
    }

    /**
     * Unlike dispatchJsonEvent, JSON that parses to null becomes an empty HashMap. The event is
     * therefore still recorded with no params, and the null check in postMapEvent never drops it.
     */
    public static void postParsedEvent(final String action, String json, final int what) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        Map<String, String> map = DeviceUtils.parseJsonToMap(json);
        if (map == null) map = new HashMap<>();
        postMapEvent(action, map, what);
    }

    /**
     * Collects the integers from an array under one key of the config object and hands them to
     * setIdList. If parsing fails partway, the elements added so far are kept. For example, with
     * an array [1, 2, 1.5], 1 and 2 are added, the cast on 1.5 throws, and setIdList receives [1,
     * 2]. Invalid JSON or a missing key gives an empty list.
     */
    public static void applyIdList(String config) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        List<Integer> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(config);
            JSONArray array = object.getJSONArray(StringDecoder.Decoder.decode(new byte[]{81, 87, 12, 81, 62, 94, 86, 75}, ""));
            for (int i = 0; i < array.length(); i++) {
                // The cast unboxes an Integer. An element that org.json parsed as a Long, Double
                // or String throws ClassCastException, which ends the loop through the catch.
                int key = (int) array.get(i);
                list.add(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try, so TrackingFacade always receives a list, possibly empty.
        TrackingFacade.getInstance().setIdList(list);
    }

    /**
     * Posts the privacy setting to AdsFacade on the main handler.
     */
    public static void setBooleanState(final String name,final boolean value) {
        StringDecoder.Decoder.decode(new byte[]{}, "");

        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().setPrivacySetting(name,value);
            }
        });
    }

    /**
     * Delivers TrackingFacade.getString() to the callback object; getPayload returns the same
     * value directly.
     */
    public static void callbackState(Object object) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        String data = TrackingFacade.getInstance().getString();
        ExportJavaFunction.CallBackToJS(object,
                StringDecoder.Decoder.decode(new byte[]{}, ""), data);
    }

    /**
     * The order of steps is: request an interstitial preload, check rewarded readiness, report the
     * result to the callback synchronously, and post the show only if the ad is ready. The
     * callback therefore receives true before the ad actually appears.
     */
    public static void checkAndCallback(Object object, final String key){
        StringDecoder.Decoder.decode(new byte[]{}, "");

        AdsFacade.getInstance().preloadInterstitial(key);
        boolean res = AdsFacade.getInstance().isRewardedAdReady(key);

        ExportJavaFunction.CallBackToJS(object,
                StringDecoder.Decoder.decode(new byte[]{}, ""), res);
        if(res){
            AppState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    AdsFacade.getInstance().showRewardedAdNow(key);
                }
            });
        }
    }

    /**
     * Posts the AdFly icon hide for the given key to the main handler.
     */
    public static void postClose(final String content) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().hideAdFlyIcon(content);
            }
        });
    }

    /**
     * Posts the AdFly icon show with position, size and the isScreen flag to the main handler.
     */
    public static void postRequest(final String content,final int x,final int y,final int width,final int height,final boolean isScreen) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().showAdFlyIcon(content,x,y,width,height,isScreen);
            }
        });
    }

    /**
     * Posts AdsFacade.release to the main handler.
     */
    public static void postFlush() {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().release();
            }
        });
    }

    /**
     * Posts the new width and height to UiController on the main handler.
     */
    public static void postSize(final int width,final int height) {
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                UiController.updateSize(AppState.getApplication(),width,height);
            }
        });
    }

    /**
     * Posts UiController.start with the application context to the main handler.
     */
    public static void postStart() {
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                UiController.start(AppState.getApplication());
            }
        });
    }

    /**
     * Reports TrackingFacade.isReady to the callback object; isRunning returns the same value
     * directly.
     */
    public static void callbackIsEnabled(Object object) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        boolean ready = TrackingFacade.getInstance().isReady();
        ExportJavaFunction.CallBackToJS(object,
                StringDecoder.Decoder.decode(new byte[]{}, ""), ready);
    }

    /**
     * When url is null or empty, the channel name from SystemInfo is used as the link. Both that
     * choice and the current activity are resolved inside run on the main handler.
     */
    public static void postNotifyUrl(final String url) {
        StringDecoder.Decoder.decode(new byte[]{}, "");

        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                String link = TextUtils.isEmpty(url) ? SystemInfo.getChannelName(AppState.getApplication()) : url;
                DeviceUtils.startTargetActivity(AdActivityTracker.getInstance().getCurrentActivity(), link, TrackingFacade.getInstance().getDeviceId());
            }
        });
    }

    /**
     * Posts the CashCat icon hide for the given key to the main handler.
     */
    public static void postPause(final String content) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().hideCashCatIcon(content);
            }
        });
    }

    /**
     * Posts the CashCat icon show with its geometry to the main handler.
     */
    public static void postMediaEvent(final String content,final int x,final int y,final int width,final int height) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().showCashCatIcon(content,x,y,width,height);
            }
        });
    }

    /**
     * Posts consumeOkSpinOrder for the given key to the main handler.
     */
    public static void postResume(final String content) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().consumeOkSpinOrder(content);
            }
        });
    }

    /**
     * Forwards the tag to TrackingFacade.setTag synchronously.
     */
    public static void forwardFlag(String tag) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(tag);
        TrackingFacade.getInstance().setTag(tag);
    }

    /**
     * Returns the default locale's country code, for example "US" for en_US; Locale.getCountry
     * returns an empty string when the locale has no country.
     */
    public static String getCountryCode() {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        String countryCode = Locale.getDefault().getCountry();
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(countryCode);
        return countryCode;
    }

    /**
     * Builds the string from the application's resource configuration, then applies a fixed
     * replace and split. When the split yields more than two parts, only the first two are kept,
     * joined by a fixed separator. A null or empty string skips both steps and is returned as it
     * is.
     */
    public static String getLocaleString() {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        
        // Reads the resource configuration rather than Locale.getDefault(), so its source can
        // differ from that of getCountryCode.
        String local = AppState.getApplication().getResources().getConfiguration().locale.toString();
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(local);
        if(!TextUtils.isEmpty(local)){
            local = local.replace(StringDecoder.Decoder.decode(new byte[]{}, ""), StringDecoder.Decoder.decode(new byte[]{}, ""));
            String[] parts = local.split(StringDecoder.Decoder.decode(new byte[]{}, ""));
            // Only three or more parts are shortened; one or two parts pass through with just the
            // replace applied.
            if(parts.length > 2) {
                local = parts[0] + StringDecoder.Decoder.decode(new byte[]{}, "") + parts[1];
            }
        }
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(local);
        return local;
    }

    /**
     * Returns the session time as a long; getFloatState returns the same value converted to float.
     */
    public static long getElapsedTime() {
        StringDecoder.Decoder.decode(new byte[]{}, "");

        return TrackingFacade.getInstance().getSessionTime();
    }





    /**
     * Posts the FlatAds icon hide for the given key to the main handler.
     */
    public static void postStop(final String content) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().hideFlatAdsIcon(content);
            }
        });
    }

    /**
     * Posts the FlatAds icon show with its geometry to the main handler.
     */
    public static void postMediaStop(final String content,final int x,final int y,final int width,final int height) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().showFlatAdsIcon(content,x,y,width,height);
            }
        });
    }

    /**
     * The OS check runs inside the Runnable on the main handler. On an unsupported OS the type is
     * dropped without any call to NetOptCtrl.
     */
    public static void controlSelteRa(final int type) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(type);
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (AdConfig.isSupportedOs()) {
                    NetOptCtrl.getInstance().selteRaCtrl(type);
                }
            }
        });
    }

    /**
     * Synchronous rewarded-ad readiness check, the same one callbackIsPending reports.
     */
    public static boolean hasKey(String key) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        return AdsFacade.getInstance().isRewardedAdReady(key);
    }

    /**
     * Checks interstitial readiness, not rewarded readiness, and delivers the result to the
     * callback object.
     */
    public static void callbackHasKey(Object object,String adId) {
        StringDecoder.Decoder.decode(new byte[]{}, "");

        boolean ready = AdsFacade.getInstance().isInterstitialReady(adId);
        ExportJavaFunction.CallBackToJS(object,
                StringDecoder.Decoder.decode(new byte[]{}, ""), ready);
    }

    /**
     * A null props map drops the event. Unlike postMapEvent, no what value is passed to
     * AnalyticsTracker.
     */
    public static void postMapDefault(final String action,final Map<String, String> props) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        if (props != null) {
            AppState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    AnalyticsTracker.recordEventParams(AppState.getApplication(), action, props);
                }
            });
        }
    }

    /**
     * Returns TrackingFacade.getString() directly; callbackState delivers the same value through a
     * callback.
     */
    public static String getPayload() {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        
        String data = TrackingFacade.getInstance().getString();
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(data);
        return data;
    }

    /**
     * Parses value as JSON into a map. A null or empty map is logged together with the raw value
     * instead of being reported. Exceptions from parsing or reporting are caught and printed.
     */
    public static void setParams(int key,String value) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(key);
        try {
            Map<String, String> map = DeviceUtils.parseJsonToMap(value);
            if (map != null && !map.isEmpty()) {
                TrackingFacade.getInstance().reportEventMap(key, map);
            } else {
                Log.e(logTag, StringDecoder.Decoder.decode(new byte[]{}, "") + value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the content and position to UiController.handleIndex on the main handler.
     */
    public static void postIndexEvent(final String content,final int position) {
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                UiController.handleIndex(AppState.getApplication(), content, position);
            }
        });
    }

    /**
     * Returns TrackingFacade.isReady, whereas isReady below uses DeviceInfoUtils.checkReady; the
     * two checks are independent.
     */
    public static boolean isRunning() {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        boolean running = TrackingFacade.getInstance().isReady();
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(running);
        return running;
    }

    /**
     * Runs the device readiness check against the application context on the calling thread.
     */
    public static boolean isReady() {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        return DeviceInfoUtils.checkReady(AppState.getApplication());
    }

    /**
     * Sets the user id on TrackingFacade synchronously; postHide sets a user id on AdsFacade
     * instead.
     */
    public static void setProp(String key) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        TrackingFacade.getInstance().setUserId(key);
    }

    /**
     * Delivers the session time as a long to the callback object.
     */
    public static void callbackElapsed(Object object) {
        StringDecoder.Decoder.decode(new byte[]{}, "");

        long sessionTime = TrackingFacade.getInstance().getSessionTime();

        ExportJavaFunction.CallBackToJS(object,
                StringDecoder.Decoder.decode(new byte[]{}, ""), sessionTime);
    }

    /**
     * Reports a page with a title through TrackingFacade on the calling thread.
     */
    public static void setKeyValue(String key,String value) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(key)
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(value);
        TrackingFacade.getInstance().reportPageWithTitle(key,value);
    }

    /**
     * Reports a page without a title through TrackingFacade on the calling thread.
     */
    public static void clearKey(String key) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(key);

        TrackingFacade.getInstance().reportPage(key);
    }


    /**
     * Passes all three arguments to AdsManager.logEvent unchanged.
     */
    public static void sendObject(String featureName, String eventName, Object value) {
        AdsManager.logEvent(featureName,eventName,value);
    }

    /**
     * Delegates with attach=false, so the fixed-name filter in sendFlagEvent still applies.
     */
    public static void sendDefault(String event) {
        sendFlagEvent(event, false);
    }

    /**
     * Returns the version name from DeviceInfoUtils unchanged.
     */
    public static String getVersionName() {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        return DeviceInfoUtils.getVersionName();
    }


    /**
     * Posts cancelBanner for the given key to the main handler.
     */
    public static void postBackground(final String content) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().cancelBanner(content);
            }
        });
    }

    /**
     * Reports the page to Analytics synchronously.
     */
    public static void sendTo(String key,String value) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        Analytics.reportPage(key, value);
    }

    /**
     * Preloads only when the ad is not already ready. The check and the preload both run inside
     * the same Runnable, so they see the same facade state at that moment.
     */
    public static void postForeground(final String content) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!AdsFacade.getInstance().isRewardedAdReady(content)) {
                    AdsFacade.getInstance().preloadAd(content);
                }
            }
        });
    }

    /**
     * String config lookup; the caller's value serves as the default.
     */
    public static String getValue(String name,String value) {
        return TrackingFacade.getInstance().getConfigString(name,value);
    }

    /**
     * Reuses getCountryCode and delivers the country string to the callback object.
     */
    public static void callbackCountry(Object object) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        String res = getCountryCode();
        ExportJavaFunction.CallBackToJS(object,StringDecoder.Decoder.decode(new byte[]{}, ""), res);
    }

    /**
     * Preloads on the calling thread without first checking readiness, unlike postForeground.
     */
    public static void pushEvent(String adValue) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        AdsFacade.getInstance().preloadAd(adValue);
    }

    /**
     * Posts showBanner with the given offset to the main handler.
     */
    public static void postCode(final int offset) {
        StringDecoder.Decoder.decode(new byte[]{}, "");

        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().showBanner(offset);
            }
        });
    }

    public static void tryShow(String id) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Go on only when the chance roll passes and the minimum interval since the last recorded time has elapsed.
                if (!DeviceUtils.rollChance(TrackingFacade.getInstance().getConfigFloatValue())) {
                    StringDecoder.Decoder.decode(new byte[]{}, "");
                    return;
                }
                // Milliseconds since the epoch; the stored last time must use the same clock for
                // the difference to be elapsed milliseconds.
                long now = (new java.util.Date()).getTime();
                long last_time = AdController.getInstance().getLastTime();
                // The threshold is the device level in seconds, converted to milliseconds as a
                // float. For example, with a level of 30 the threshold is 30000, so a difference
                // of 20000 ms returns here and one of 31000 ms goes on to show the ad.
                if (now - last_time < TrackingFacade.getInstance().getDeviceLevel() * 1000.0F) {
                    StringDecoder.Decoder.decode(new byte[]{}, "");
                    return;
                }
                // Reached only after both gates pass; the id is captured from the enclosing call.
                AdsFacade.getInstance().showInterstitialAd(id);
            }
        });
    }

    /**
     * Calls AdsManager.onActivityPaused with the current activity on the calling thread; any
     * exception is caught and printed.
     */
    public static void flushQueue() {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        try {
            AdsManager.onActivityPaused(AdActivityTracker.getInstance().getCurrentActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts showRewardedAd without a readiness check, unlike checkAndCallback and tryConsume,
     * which post showRewardedAdNow only after checking.
     */
    public static void postLoad(final String content) {
        StringDecoder.Decoder.decode(new byte[]{}, "");

        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().showRewardedAd(content);
            }
        });
    }

    /**
     * On an unsupported OS this returns false without querying NetOptCtrl.
     */
    public static boolean isSelteRaSuccess() {
        boolean paymentSuccessfulJustNow = false;
        if (AdConfig.isSupportedOs()) {
            paymentSuccessfulJustNow = NetOptCtrl.getInstance().isSuccessUsed();
        }
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(paymentSuccessfulJustNow);
        return paymentSuccessfulJustNow;
    }

    /**
     * Sets the screen name on TrackingFacade synchronously.
     */
    public static void setTag(String tag) {
        StringDecoder.Decoder.decode(new byte[]{}, "");

        TrackingFacade.getInstance().setScreenName(tag);
    }

    /**
     * The current activity is read inside run, on the main handler, when the URL is opened.
     */
    public static void postAction(String content) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.openUrl(AdActivityTracker.getInstance().getCurrentActivity(), content);
            }
        });
    }


    /**
     * Same sequence as checkAndCallback, but the readiness is returned instead of sent to a
     * callback. Because the show is posted, the caller gets true before the ad appears.
     */
    public static boolean tryConsume(final String content) {
        StringDecoder.Decoder.decode(new byte[]{}, "");

        AdsFacade.getInstance().preloadInterstitial(content);
        boolean ready = AdsFacade.getInstance().isRewardedAdReady(content);

        if(ready){
            AppState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    AdsFacade.getInstance().showRewardedAdNow(content);
                }
            });
        }
        return ready;
    }


    /**
     * Same device readiness check as isReady, delivered to the callback object.
     */
    public static void callbackReady(Object object) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        boolean flag = DeviceInfoUtils.checkReady(AppState.getApplication());

        ExportJavaFunction.CallBackToJS(object,
                StringDecoder.Decoder.decode(new byte[]{}, ""), flag);
    }

    /**
     * The long session time is converted to float. Values above 16,777,216 lose precision; for
     * example, 16,777,217 becomes 16,777,216.0.
     */
    public static float getFloatState() {
        StringDecoder.Decoder.decode(new byte[]{}, "");

        return TrackingFacade.getInstance().getSessionTime();
    }

    /**
     * Posts the key and value to AnalyticsTracker.recordEventWithValue on the main handler.
     */
    public static void postPair(final String k,final String v) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AnalyticsTracker.recordEventWithValue(AppState.getApplication(), k, v);
            }
        });
    }

    /**
     * Synchronous interstitial readiness check, the same one callbackHasKey reports.
     */
    public static boolean hasFlag(String content) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        return AdsFacade.getInstance().isInterstitialReady(content);
    }

    /**
     * No emptiness check on props here, unlike the json check in sendEvent; the map and flag go
     * straight to Analytics.
     */
    public static void sendMapEvent(String event, Map<String, Object> props, boolean attach) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(event)
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(attach);
        Analytics.trackMapOptional(event, props, attach);
    }

    /**
     * Passes the JSONObject and flag to Analytics without any check or logging.
     */
    public static void sendJsonEvent(String event, JSONObject props, boolean attach) {
        Analytics.trackJsonWithFlag(event, props, attach);
    }

    /**
     * Delegates with attach=false, so the fixed-name filter in sendEventWithFlag still applies.
     */
    public static void sendNamedEvent(String event,String props) {
        sendEventWithFlag(event, props, false);
    }

    public static void sendEventWithFlag(String event, String json, boolean attach) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(event)
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(json)
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(attach);
        // An event matching this fixed name is ignored; json is not checked for emptiness here,
        // unlike in sendEvent.
        if(StringDecoder.Decoder.decode(new byte[]{}, "").equals(event)) {
            return;
        }
        Analytics.trackRequest(event, json, attach);
    }

    /**
     * Posts the mediation icon show with its geometry to the main handler.
     */
    public static void postTimedEvent(final String content,final int x, final int y, final int width, final int height) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().showMediationIcon(content, x, y, width, height);
            }
        });
    }

    /**
     * Posts loadMediationIcon for the given key to the main handler.
     */
    public static void postLog(final String content) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().loadMediationIcon(content);
            }
        });
    }

    /**
     * Returns DeviceInfoUtils.getStatus() unchanged.
     */
    public static String getDeviceStatus() {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        
        return DeviceInfoUtils.getStatus();
    }

    /**
     * Posts a parameterless event record to AnalyticsTracker on the main handler.
     */
    public static void postSync(final String content) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AnalyticsTracker.recordEvent(AppState.getApplication(), content);
            }
        });
    }

    /**
     * Posts openOkSpinInteractive for the given key to the main handler.
     */
    public static void postReport(final String content) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().openOkSpinInteractive(content);
            }
        });
    }

    /**
     * Synchronous readiness check for the OkSpin interactive unit.
     */
    public static boolean isSet(String content) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        return AdsFacade.getInstance().isOkSpinInteractiveReady(content);
    }

    /**
     * Posts loadOkSpinIcon for the given key to the main handler.
     */
    public static void postClick(final String content) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().loadOkSpinIcon(content);
            }
        });
    }

    /**
     * After the same fixed-name filter used by sendEventWithFlag, the event is tracked as a
     * counter with a count of 1 for each call.
     */
    public static void sendFlagEvent(String event, boolean attach) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(event)
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(attach);
        if(StringDecoder.Decoder.decode(new byte[]{}, "").equals(event)) {
            return;
        }
        Analytics.trackCounter(event, 1, attach);
    }

    /**
     * Sets the user id on AdsFacade inside a Runnable on the main handler.
     */
    public static void postHide(final String userId) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().setUserId(userId);
            }
        });
    }

    /**
     * Posts hideOkSpinIcon for the given key to the main handler.
     */
    public static void postDispose(final String content) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().hideOkSpinIcon(content);
            }
        });
    }

    /**
     * Synchronous readiness check for the OkSpin icon; the result is returned unchanged.
     */
    public static boolean checkState(String content) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        boolean ready = AdsFacade.getInstance().isOkSpinIconReady(content);
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(ready);
        return ready;
    }

    /**
     * Posts hideMediationIcon for the given key to the main handler.
     */
    public static void postReset(final String content) {
        StringDecoder.Decoder.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().hideMediationIcon(content);
            }
        });
    }

    /**
     * Posts the OkSpin icon show with its geometry to the main handler.
     */
    public static void postBatch(final String content,final int x, final int y, final int width, final int height) {
        new StringBuilder()
                .append(StringDecoder.Decoder.decode(new byte[]{}, "")).append(content);
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdsFacade.getInstance().showOkSpinIcon(content,x, y, width, height);
            }
        });
    }

    /**
     * Delegates with attach=false to sendMapEvent.
     */
    public static void sendMapDefault(String event, Map<String, Object> props) {
        sendMapEvent(event, props,false);
    }

    public static void noop(String params) {
    }

}
