/*
 * Simulates the device around the app under Robolectric. run() parses one host line and passes it
 * to install, remove, makeFile or the share-answer fields. started() drains the activities the app
 * launched, and describe() turns each one into stable text for comparing. The constructor points
 * DouYinOpenApiImpl's static douyinApp hook at answerDouyin, so the last instance built answers
 * every share request. It also empties FileProvider's root cache, so build one per test before the
 * app shares files.
 */
package com.prirenor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.impl.DouYinOpenApiImpl;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone around the app, for the launch example and the tests: installs and removes other apps
 * in Robolectric's package manager, makes files, lists the activities the app started, and plays
 * the Douyin app, which answers a share request by starting the caller's entry activity with its
 * response (the Douyin OpenSDK stand-in hands it each request).
 */
public final class OtherApps {
    /** What the Douyin app answers: 0 shared, -2 cancelled, any other code an error. */
    public int douyinCode = 0;
    /**
     * Null unless the last douyin-answers line had text after the code; a line with only a code
     * resets it to null.
     */
    public String douyinMessage;

    private final Application app = RuntimeEnvironment.getApplication();

    public OtherApps() {
        DouYinOpenApiImpl.douyinApp = this::answerDouyin;
        // Each Robolectric test gets a new data folder, while FileProvider keeps the roots it read
        // in a static cache that outlives the test: cleared, it reads this app's folders again.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            // Locks the map object itself while clearing it; a missing field or a failed access
            // ends up as IllegalStateException.
            synchronized (cache.get(null)) {
                ((Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs a host line of the calls file: "install PKG...", "remove PKG...", "file PATH BYTES" or
     * "douyin-answers CODE [MESSAGE]".
     */
    public void run(String command) throws IOException {
        // Splits on runs of whitespace, so "install  a b" gives [install, a, b]; a line with a
        // leading space has an empty first word and lands in default.
        String[] parts = command.split("\\s+");
        switch (parts[0]) {
            case "install":
                for (int i = 1; i < parts.length; i++) {
                    install(parts[i]);
                }
                break;
            case "remove":
                for (int i = 1; i < parts.length; i++) {
                    remove(parts[i]);
                }
                break;
            case "file":
                // A missing word throws ArrayIndexOutOfBoundsException, and a size that is not a
                // number throws NumberFormatException.
                makeFile(parts[1], Long.parseLong(parts[2]));
                break;
            case "douyin-answers":
                douyinCode = Integer.parseInt(parts[1]);
                // Splitting again with a limit of 3 keeps the message's own spaces:
                // "douyin-answers -2 user left" gives code -2 and message "user left".
                douyinMessage = parts.length > 2 ? command.split("\\s+", 3)[2] : null;
                break;
            default:
                throw new IllegalArgumentException("unknown host line: " + command);
        }
    }

    /**
     * Registers a minimal PackageInfo, with the package name set both on it and on its
     * ApplicationInfo.
     */
    public void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    public void remove(String packageName) {
        shadowOf(app.getPackageManager()).removePackage(packageName);
    }

    /** A file of the given size (sparse: its bytes read as zeros), with its folders. */
    public static File makeFile(String path, long bytes) throws IOException {
        File file = new File(path);
        // The path needs a parent folder; setLength extends or truncates an existing file to the
        // size asked.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        return file;
    }

    /** The activities the app started since the last look, in order. */
    public List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        // getNextStartedActivity removes each intent as it returns it, so the next call to
        // started() sees only later starts.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            intents.add(intent);
        }
        return intents;
    }

    /** An intent as text, with its extras (an intent inside, such as a chooser's, likewise). */
    public static String describe(Intent intent) {
        // The marker is dropped because the extras are written out below.
        StringBuilder text = new StringBuilder(intent.toString().replace(" (has extras)", ""));
        if (intent.getData() != null) {
            text.append(" data=").append(intent.getDataString());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Keys are sorted so the text is the same on every run; a nested intent recurses, and
            // an array prints its elements rather than an identity.
            for (String key : new TreeSet<>(extras.keySet())) {
                Object value = extras.get(key);
                text.append(' ').append(key).append('=')
                        .append(value instanceof Intent ? "[" + describe((Intent) value) + "]"
                                : value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
            }
        }
        return text.toString();
    }

    private void answerDouyin(Intent request) {
        Share.Response response = new Share.Response();
        response.errorCode = douyinCode;
        response.errorMsg = douyinMessage;
        Bundle bundle = new Bundle();
        response.toBundle(bundle);
        // The answer targets the caller's own entry class, named by the two caller extras in the
        // request, and carries the response bundle.
        final Intent answer = new Intent()
                .setClassName(request.getStringExtra(DouYinOpenApiImpl.EXTRA_CALLER_PACKAGE),
                        request.getStringExtra(DouYinOpenApiImpl.EXTRA_CALLER_LOCAL_ENTRY))
                .putExtras(bundle);
        // Posted to the main looper, so the entry activity is built only when the test next idles
        // it, after the request call has returned; setup() takes it through create, start and
        // resume.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Class<? extends Activity> entry = Class.forName(answer.getComponent().getClassName()).asSubclass(Activity.class);
                Robolectric.buildActivity(entry, answer).setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
