/*
 * Drives the app's Flutter engine from the Dart end in a Robolectric JVM. The constructor waits
 * for the application's log reader threads and creates the manifest's content providers. It then
 * builds MainActivity and listens on its DartExecutor for messages going to Dart. call encodes a
 * method call, hands it to the executor and spins the main looper until the reply arrives; idleFor
 * and runScreens let posted work and started activities play out. fromJson and show turn script
 * text into codec values and back.
 */
package com.prirenor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;

/**
 * The Dart side of the app, for the launch example and the tests: starts MainActivity (Robolectric
 * has created CoreApplication from the manifest), sends method calls through the engine's
 * messenger as Flutter encodes them and waits for the replies, and keeps each call that a plugin
 * makes back to Dart.
 */
public final class DartSide {
    /**
     * Kept so callers can move MainActivity through its lifecycle, as the host background and
     * foreground steps do.
     */
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final DartExecutor messenger;
    /** Calls from the platform to Dart, in order, as "channel method arguments". */
    public final List<String> received = new ArrayList<>();
    /** Screens of the app that runScreens started and has not yet destroyed. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** A reply: a value, an error, or not implemented. */
    public static final class Reply {
        public Object value;
        public String errorCode;
        public String errorMessage;
        public boolean notImplemented;

        @Override
        public String toString() {
            if (notImplemented) {
                return "not implemented";
            }
            return errorCode != null ? "error " + errorCode + ": " + errorMessage : "value " + show(value);
        }
    }

    public DartSide() {
        // The order matters: the log threads finish first, and the providers exist before the
        // activity is built, as in a real process start. The listener is set only once the engine
        // exists.
        awaitLogCaptureStart();
        installProviders();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        messenger = activity.getFlutterEngine().getDartExecutor();
        messenger.setDartListener((channel, message) -> {
            String text;
            try {
                // The message is first read as a method call through a duplicate, which has its
                // own position. A message that is no method call throws and is decoded from the
                // start as a plain value.
                MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message.duplicate());
                text = channel + " " + call.method + " " + show(call.arguments);
            } catch (RuntimeException e) {
                message.rewind();
                text = channel + " " + show(StandardMessageCodec.INSTANCE.decodeMessage(message));
            }
            synchronized (received) {
                received.add(text);
            }
        });
    }

    /**
     * Waits for the log capture that the application started (its reader threads end by binding
     * the log collector) before the activity starts, so the two do not race in the host.
     */
    private static void awaitLogCaptureStart() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The thread class is matched by name, and each such thread gets at most 10 s, so a
            // stuck one delays start but does not hang it.
            if (thread.getClass().getName().equals("com.example.ali_sls.logcat.StreamReaderThread")) {
                try {
                    thread.join(10000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Creates the content providers the manifest declares (androidx.startup's among them), as the
     * system does when the app's process starts; Robolectric leaves them out.
     */
    private static void installProviders() {
        Context app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            if (info.providers == null) {
                return;
            }
            for (ProviderInfo provider : info.providers) {
                // Each provider class is loaded by its manifest name; one that is missing fails
                // the setup with an AssertionError.
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends a method call and waits (the main looper running) up to 20 s for its reply. On a pigeon
     * channel ("dev.flutter.pigeon.Api" and method m) the arguments go as a plain message to the
     * channel "dev.flutter.pigeon.Api.m", and the reply's value is the message that comes back.
     */
    public Reply call(String channel, String method, Object arguments) {
        final Reply result = new Reply();
        // A one-element array lets the reply lambda set the flag. Both sides lock it because the
        // reply may come on another thread.
        final boolean[] done = {false};
        final boolean pigeon = channel.startsWith("dev.flutter.pigeon.");
        ByteBuffer message = pigeon ? StandardMessageCodec.INSTANCE.encodeMessage(arguments)
                : StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments));
        messenger.handleMessageFromDart(pigeon ? channel + "." + method : channel, message, reply -> {
            // A null reply counts as not implemented, which is what MethodChannel sends for
            // notImplemented.
            if (reply == null) {
                result.notImplemented = true;
            } else if (pigeon) {
                result.value = StandardMessageCodec.INSTANCE.decodeMessage(reply);
            } else {
                try {
                    // decodeEnvelope returns the value of a success envelope and throws
                    // FlutterException for an error one, whose code and message are kept.
                    result.value = StandardMethodCodec.INSTANCE.decodeEnvelope(reply);
                } catch (io.flutter.plugin.common.FlutterException e) {
                    result.errorCode = e.code;
                    result.errorMessage = e.getMessage();
                }
            }
            synchronized (done) {
                done[0] = true;
            }
        });
        // The main looper is idled every 5 ms so handlers and what they post there run. This goes
        // on until the flag is set or 20 s of wall time pass, when the call fails with an
        // AssertionError.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (done) {
                if (done[0]) {
                    return result;
                }
            }
            sleep(5);
        }
        throw new AssertionError("no reply to " + channel + " " + method);
    }

    /** Lets the main looper run for the given time, for events that come after a reply. */
    public void idleFor(long millis) {
        // A do-while, so even idleFor(0) sleeps once and moves the clock by about 5 ms.
        long last = System.currentTimeMillis();
        long end = last + millis;
        do {
            sleep(5);
            // The main looper's clock moves by the time that passed, so delayed posts run.
            long now = System.currentTimeMillis();
            // Each step advances the looper by the real time since the last one, e.g. idleFor(50)
            // runs about ten 5 ms steps that together move the clock about 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
            last = now;
        } while (last < end);
    }

    /**
     * The Android host's part for activities the app starts (Robolectric only records them):
     * starts each recorded activity of this app, lets the main looper run, and destroys those that
     * finished, until nothing changes. Returns what happened: "started X", "finished X", or
     * "intent ..." for an intent that is no activity of this app.
     */
    public List<String> runScreens() {
        List<String> events = new ArrayList<>();
        // Each pass idles, starts every recorded intent of this app, idles again and destroys
        // finished screens. A pass that neither started nor finished anything ends the loop.
        for (boolean changed = true; changed; ) {
            changed = false;
            idleFor(20);
            // getNextStartedActivity removes the intent it returns, so each is handled once.
            for (Intent intent; (intent = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
                Class<? extends Activity> screen = null;
                try {
                    // An intent without a component, or whose class is missing or is no Activity,
                    // is only reported.
                    if (intent.getComponent() != null) {
                        screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    }
                } catch (ClassNotFoundException | ClassCastException e) {
                    screen = null;
                }
                if (screen == null) {
                    events.add("intent " + intent);
                    continue;
                }
                screens.add(Robolectric.buildActivity(screen, intent).setup());
                events.add("started " + screen.getName());
                changed = true;
            }
            idleFor(20);
            for (java.util.Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> screen = it.next();
                if (screen.get().isFinishing()) {
                    // A finishing screen goes through pause, stop and destroy, and is dropped from
                    // the list so later passes skip it.
                    screen.pause().stop().destroy();
                    it.remove();
                    events.add("finished " + screen.get().getClass().getName());
                    changed = true;
                }
            }
        }
        return events;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** JSON text to the values Flutter delivers: maps, lists, Integer or Long, Double, String. */
    public static Object fromJson(String json) throws JSONException {
        json = json.trim();
        if (json.isEmpty()) {
            return null;
        }
        // Wrapping in brackets lets a bare scalar parse: 5 reads as [5], whose first element is
        // returned.
        return convert(new JSONArray("[" + json + "]").get(0));
    }

    private static Object convert(Object value) throws JSONException {
        // JSONObject.NULL becomes null so the codec sends a null, not the marker object.
        if (value == JSONObject.NULL) {
            return null;
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // A TreeMap keeps keys sorted, so the order sent and printed does not depend on the
            // JSON text.
            Map<String, Object> map = new TreeMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, convert(object.get(key)));
            }
            return map;
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i)));
            }
            return list;
        } else if (value instanceof Long && (Long) value == ((Long) value).intValue()) {
            return ((Long) value).intValue();
        }
        return value;
    }

    /** A value as readable text; byte arrays by their length. */
    public static String show(Object value) {
        if (value instanceof byte[]) {
            return "<" + ((byte[]) value).length + " bytes>";
        } else if (value instanceof String) {
            // Strings are quoted so a text "5" prints differently from the number 5.
            return "\"" + value + "\"";
        }
        return String.valueOf(value);
    }
}
