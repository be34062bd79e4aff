/*
 * Plays the SDK host's part for the flurry plug-in in tests. start registers listeners on one
 * FlurryPluginAdapter, inits it with the activity and runs its create, start and resume. call then
 * dispatches a job name with decoded JSON arguments by reflection. The target is an adapter method
 * from a fixed name table, an adapter method taking the activity first, or a FlurryAndroidPlugin
 * method. hostStep feeds outside events, queued reads the analytics uploader's pending events, and
 * listener callbacks are kept as text in heard, which callers drain under its lock.
 */
package com.prirenor.app;

import android.app.Activity;

import app.flurry.BannerListener;
import app.flurry.BillingListener;
import app.flurry.ErrorInfo;
import app.flurry.FetchListener;
import app.flurry.FlurryPluginAdapter;
import app.flurry.InterstitialListener;
import app.flurry.RewardListener;

import com.flurry.android.sdk.OooO00o_2;
import com.flurry.plugin.android.FlurryAndroidPlugin;
import com.google.gson.Gson;

import model_aiface.ConfigData;
import model_aiface.TurnRegistry;

import seltera.turn.NewPrefs;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK host's part for the flurry plug-in: it creates the app's FlurryPluginAdapter, inits it
 * with the activity and its listeners, moves it through the activity's lifecycle, and calls the
 * adapter's methods by the plugin name each one routes to (FlurryAndroidPlugin's static method
 * for the few the adapter does not route). The job name "remoteConfig" (one JSON object) is the
 * remote config server's part instead. What reaches the listeners is kept in {@link #heard}.
 */
public final class FlurryHost {
    /** Plugin name (with argument count) to the adapter method that routes to it. */
    private static final Map<String, String> ADAPTER = new HashMap<>();

    static {
        // Pairs are flattened as key then value. The key is a job name and argument count such as
        // logEvent/2; the value is one adapter method name, or several separated by commas where
        // call must choose among forms, as for logEventNormal/3.
        String[] pairs = {
                "logEvent/1", "OooOO0O", "logEvent/2", "OooOO0o", "onEvent/1", "OooOOoo",
                "logEventNormal/2", "OooOOO0", "logEventNormal/3", "OooOOO,OooOOOO",
                "onEvent/2", "OooOo00,OooOo0O",
                "logEventStatus/2", "OooOOOo", "logEventStatus/3", "OooOOo0", "onEvent/3", "OooOo0",
                "hasInterstitialAd/1", "OooO0o0", "showInterstitialAd/1", "OooOooO",
                "showBannerAd/1", "OooOoo", "dismissBannerAd/0", "OooO0Oo",
                "isBillingInitSuccess/0", "OooO", "showRewardedVideoAd/1", "Oooo00O",
                "ipCountryCode/0", "OooO0oo", "hasRewardedVideoAd/1", "OooO0o",
                "countryCode/0", "OooO0O0", "countryLanguageCode/0", "OooO0OO",
                "showRewardedAdImmediate/1", "Oooo000", "serverTimeMillis/0", "OooOo",
                "showMediationDebugger/0", "OooOooo", "launchBillingFlow/1", "OooOO0",
                "rewardedAdBtnExposure/1", "OooOo0o", "consumeBillingIapPurchase/1", "OooO00o",
        };
        for (int i = 0; i < pairs.length; i += 2) {
            ADAPTER.put(pairs[i], pairs[i + 1]);
        }
    }

    /**
     * One adapter per host; every listener, lifecycle call and job in this class goes to this
     * instance.
     */
    public final FlurryPluginAdapter adapter = new FlurryPluginAdapter();
    /**
     * Filled by hear, possibly from SDK threads, so readers lock on the list as hear does.
     */
    public final List<String> heard = new ArrayList<>();
    private final Activity activity;

    public FlurryHost(Activity activity) {
        this.activity = activity;
    }

    private void hear(String text) {
        synchronized (heard) {
            heard.add(text);
        }
    }

    /** Registers the listeners, inits the adapter with the activity, and runs its create-start-resume. */
    public FlurryHost start() {
        // The listeners are set before the init call, so events the adapter reports during or
        // after init already reach heard.
        adapter.OooOoOO(new InterstitialListener() {
            @Override public void onInterstitialAdClicked(String id) { hear("interstitial clicked " + id); }
            @Override public void onInterstitialAdShow(String id) { hear("interstitial shown " + id); }
            @Override public void onInterstitialAdClose(String id) { hear("interstitial closed " + id); }
        });
        adapter.OooOoO0(new BannerListener() {
            @Override public void onBannerClicked(String id) { hear("banner clicked " + id); }
            @Override public void onBannerShow(String id) { hear("banner shown " + id); }
            @Override public void onBannerClose(String id) { hear("banner closed " + id); }
        });
        adapter.OooOoo0(new RewardListener() {
            @Override public void onReward(String id) { hear("reward " + id); }
            @Override public void onRewardedVideoAdPlayStart(String id) { hear("rewarded shown " + id); }
            @Override public void onRewardedVideoAdClosed(String id) { hear("rewarded closed " + id); }
            @Override public void onRewardedVideoAdPlayClicked(String id) { hear("rewarded clicked " + id); }
        });
        adapter.OooOoO(new BillingListener() {
            @Override public void onBillingSubscribeUpdated(String json) { hear("subscriptions " + json); }
            @Override public void onBillingSubscribeItemDetails(String json) { hear("subscription details " + json); }
            @Override public void onBillingIapUnconsumedItemUpdated(String json) { hear("unconsumed items " + json); }
            @Override public void onBillingIapItemDetails(String json) { hear("item details " + json); }
            @Override public void onStuffTurnChanged(boolean on) { hear("stuff turn " + on); }
            @Override public void onInviteCode(String code) { hear("invite code " + code); }
        });
        adapter.OooO0oO(activity, new FetchListener() {
            @Override public void onSuccess() { hear("init success"); }
            @Override public void onFailure(ErrorInfo error) { hear("init failure " + error.message); }
        });
        // The lifecycle follows init in Android's order, with a null saved state as for a fresh
        // start.
        adapter.onCreate(activity, null);
        adapter.onStart(activity);
        adapter.onResume(activity);
        return this;
    }

    /** The activity leaves and comes back, as the host reports it. */
    public void pauseAndResume() {
        // No onDestroy or onCreate: the same adapter and activity go through stop and start again.
        adapter.onPause(activity);
        adapter.onStop(activity);
        adapter.onStart(activity);
        adapter.onResume(activity);
    }

    /**
     * The host's and phone's part for the analytics side (lines {@code flurry host-<step>}):
     * "attribution" [network] is Adjust's server attributing the install, "network" the phone
     * telling a network change (the receiver's action is a hidden string: ""), "queue" shows the
     * events the analytics uploader holds (each its class and fields; their JSON keys read "").
     */
    public Object hostStep(String step, List<Object> args) throws Exception {
        switch (step) {
            case "attribution": {
                com.adjust.sdk.AdjustAttribution attribution = new com.adjust.sdk.AdjustAttribution();
                // args[0] must be the network name as a String; a missing or other value throws.
                attribution.network = (String) args.get(0);
                com.adjust.sdk.Adjust.setAttributionForTest(attribution);
                return "done";
            }
            case "network":
                activity.getApplication().sendBroadcast(new android.content.Intent(""));
                return "done";
            case "queue":
                return queued();
            default:
                // Unknown steps throw, and play does not catch the exception, so the run ends.
                throw new IllegalArgumentException("no host step " + step);
        }
    }

    /** The events the analytics uploader holds, each "Class(field values)". */
    public static List<String> queued() throws Exception {
        java.lang.reflect.Field dispatcher = garroMex.Analytics.class.getDeclaredField("dispatcher");
        dispatcher.setAccessible(true);
        // The uploader lives in a static field, read with null as the target; before it exists the
        // result is an empty list.
        Object uploader = dispatcher.get(null);
        List<String> shown = new ArrayList<>();
        if (uploader == null) {
            return shown;
        }
        java.lang.reflect.Field pending = garroMex.EventUploader.class.getDeclaredField("pendingEvents");
        pending.setAccessible(true);
        List<?> entries = (List<?>) pending.get(uploader);
        // Iteration holds the list's own monitor, which guards it only against code that locks the
        // same object.
        synchronized (entries) {
            for (Object entry : entries) {
                Object event = ((garroMex.LogEntry) entry).getContent();
                List<String> fields = new ArrayList<>();
                // Only the event class's own fields are listed, not inherited ones, in the order
                // reflection returns them, which the JVM does not fix.
                for (java.lang.reflect.Field field : event.getClass().getDeclaredFields()) {
                    field.setAccessible(true);
                    fields.add(String.valueOf(field.get(event)));
                }
                shown.add(event.getClass().getSimpleName() + "(" + String.join(",", fields) + ")");
            }
        }
        return shown;
    }

    /**
     * The remote config server's part (not in the tree): hands the app a remote config, as its
     * config update would, through the app's entry for it (NewPrefs.applyConfig). The JSON has
     * the remote config's fields (ConfigData.Config), e.g. values and baseValue.
     */
    public void remoteConfig(String json) {
        // The config is wrapped as the app's update object expects: payload.config is parsed by
        // Gson, the payload goes in data, then it is applied through the NewPrefs singleton.
        TurnRegistry.Payload payload = new TurnRegistry.Payload();
        payload.config = new Gson().fromJson(json, ConfigData.Config.class);
        TurnRegistry update = new TurnRegistry();
        update.data = payload;
        NewPrefs.getInstance().applyConfig(update);
    }

    /**
     * Calls the plugin job by name with JSON-like arguments; returns what it answers. Where one
     * name has two forms with as many arguments, the one the arguments fit is taken: a JSON object
     * goes to a Map, a text to a String or (parsed) to a JSONObject. The lifecycle calls (onCreate,
     * onDestroy, onActivityResult, ...) get the activity as their first argument.
     */
    @SuppressWarnings("unchecked")
    public Object call(String name, List<Object> args) throws Exception {
        if ("remoteConfig".equals(name)) {
            // The JSON object arrives as a Map from fromJson and is turned back into text for
            // Gson.
            remoteConfig(new JSONObject((Map<String, Object>) args.get(0)).toString());
            return null;
        }
        // Lookup is by name and argument count: flurry logEvent with two arguments reads
        // logEvent/2.
        String adapterNames = ADAPTER.get(name + "/" + args.size());
        Method method = null;
        List<Object> values = new ArrayList<>(args);
        if (adapterNames != null) {
            for (String adapterName : adapterNames.split(",")) {
                Method candidate = find(adapter.getClass(), adapterName, args.size());
                // The first candidate is always taken, and each later one replaces it only if the
                // arguments fit. With two forms the second wins when it fits and the first stays
                // otherwise: for logEventNormal/3, OooOOOO is used if fits passes, else OooOOO.
                if (method == null || fits(candidate, args)) {
                    method = candidate;
                }
            }
        } else if (has(adapter.getClass(), name, args.size() + 1)) {
            method = find(adapter.getClass(), name, args.size() + 1);
            values.add(0, activity);
        } else {
            // Everything else must be a public method of FlurryAndroidPlugin with exactly that
            // many parameters, or find throws.
            method = find(FlurryAndroidPlugin.class, name, args.size());
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] converted = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Conversion goes by the declared parameter type, since JSON gives only maps, lists,
            // strings, numbers, booleans and null.
            converted[i] = convert(values.get(i), types[i]);
        }
        // A static method is invoked with a null target, any other on the adapter. An exception
        // the job throws comes out wrapped in InvocationTargetException.
        return method.invoke(java.lang.reflect.Modifier.isStatic(method.getModifiers()) ? null : adapter, converted);
    }

    private static boolean fits(Method method, List<Object> args) {
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            Object value = args.get(i);
            // A Map fits only a Map-typed parameter and a String only a String or JSONObject one;
            // numbers, lists, booleans and null fit anything here.
            if (value instanceof Map ? !Map.class.isAssignableFrom(types[i])
                    : value instanceof String && types[i] != String.class && types[i] != JSONObject.class) {
                return false;
            }
        }
        return true;
    }

    private static Method find(Class<?> type, String name, int count) {
        // getMethods lists public methods, inherited ones included, in no fixed order, so with two
        // overloads of the same count either may be returned.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count) {
                return method;
            }
        }
        throw new IllegalArgumentException("no job " + name + " with " + count + " arguments");
    }

    private static boolean has(Class<?> type, String name, int count) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count
                    && method.getParameterTypes()[0] == Activity.class) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> type) {
        if (type == OooO00o_2.class) {
            // OooO00o_2 values are made with its static valueOf from the text; a null argument
            // stays null.
            return value == null ? null : OooO00o_2.valueOf((String) value);
        } else if (type == JSONObject.class) {
            try {
                return value instanceof String ? new JSONObject((String) value) : new JSONObject((Map<String, Object>) value);
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e);
            }
        } else if (type == boolean.class || type == int.class || type == long.class) {
            // JSON numbers that fit an int come as Integer, so a long parameter gets longValue: 5
            // becomes 5L. int and boolean values are passed boxed and unboxed by invoke.
            return type == long.class ? ((Number) value).longValue() : value;
        }
        return value;
    }
}
