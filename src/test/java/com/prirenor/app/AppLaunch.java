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
 * {@code $MEDIA} in a line stands for the address of the MediaServer it starts on this machine.
 * Run: mvn -q test -Dtest=AppLaunch -Dcalls=src/test/java/com/prirenor/app/example.calls
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    @Test
    public void play() throws Exception {
        // The object store the ali_oss calls point at, and the files they upload.
        LocalOss.startForLaunch();
        DartSide dart = new DartSide();
        System.out.println("started " + dart.activity.getApplication().getClass().getName()
                + " and " + dart.activity.getClass().getName());
        System.out.println("channels: " + dart.messenger.getChannels());
        com.example.media_util.MediaHost.prepare();
        String calls = System.getProperty("calls");
        if (calls == null || calls.isEmpty()) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(calls));
                MediaServer media = MediaServer.start()) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim().replace("$MEDIA", media.url());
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
