package com.prirenor.app;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launch example: starts the app under Robolectric and plays a calls file, one call a line:
 * {@code <channel> <method> <JSON arguments>} (blank lines and lines starting with # are skipped).
 * It prints the channels the plugins registered, each reply, each call a plugin makes back and
 * each activity the app started. Lines starting with ! are the phone's part (OtherApps.run:
 * install or remove other apps, make files, set the Douyin app's answer); ${files} stands for
 * the app's files folder.
 * Run: mvn -q test -Dtest=AppLaunch -Dcalls=src/test/java/com/prirenor/app/example.calls
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    @Test
    public void play() throws Exception {
        DartSide dart = new DartSide();
        OtherApps apps = new OtherApps();
        System.out.println("started " + dart.activity.getApplication().getClass().getName()
                + " and " + dart.activity.getClass().getName());
        System.out.println("channels: " + dart.messenger.getChannels());
        String calls = System.getProperty("calls");
        if (calls == null || calls.isEmpty()) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(calls))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                line = line.replace("${files}", dart.activity.getFilesDir().getPath());
                if (line.startsWith("!")) {
                    System.out.println("> " + line);
                    apps.run(line.substring(1).trim());
                    continue;
                }
                String[] parts = line.split("\\s+", 3);
                Object arguments = DartSide.fromJson(parts.length > 2 ? parts[2] : "");
                System.out.println("> " + line);
                System.out.println("  " + dart.call(parts[0], parts[1], arguments));
                dart.idleFor(50);
                synchronized (dart.received) {
                    for (String back : dart.received) {
                        System.out.println("  to Dart: " + back);
                    }
                    dart.received.clear();
                }
                for (android.content.Intent started : apps.started()) {
                    System.out.println("  started: " + OtherApps.describe(started));
                }
            }
        }
    }
}
