package com.prirenor.app;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launch example: starts the app under Robolectric and plays a calls file, one call a line:
 * {@code <channel> <method> <JSON arguments>} (blank lines and lines starting with # are skipped).
 * It prints the channels the plugins registered, each reply, and each call a plugin makes back.
 * Run: mvn -q test -Dtest=AppLaunch -Dcalls=src/test/java/com/prirenor/app/example.calls
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    @Test
    public void play() throws Exception {
        DartSide dart = new DartSide();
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
                String[] parts = line.split("\\s+", 3);
                Object arguments = DartSide.fromJson(parts.length > 2 ? parts[2] : "");
                System.out.println("> " + line);
                System.out.println("  " + dart.call(parts[0], parts[1], arguments));
                dart.idleFor(50);
                for (String screen : dart.runScreens()) {
                    System.out.println("  screen: " + screen);
                }
                synchronized (dart.received) {
                    for (String back : dart.received) {
                        System.out.println("  to Dart: " + back);
                    }
                    dart.received.clear();
                }
            }
        }
    }
}
