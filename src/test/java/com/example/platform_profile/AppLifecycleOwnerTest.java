/*
 * Checks that sending the app's activity to the background and back delivers onAppBackground and
 * then onAppForeground to Dart on the platform_profile channel, each carrying the package name as
 * recorded in DartSide.received. The test drives the activity lifecycle through the controller and
 * moves the main looper's clock forward, because the background message waits on a delay.
 */
package com.example.platform_profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.prirenor.app.DartSide;

/**
 * The app's foreground and background changes reach Dart. ProcessLifecycleOwner is one per
 * process and stays bound to the first app a sandbox starts, so this class asks for a sandbox of
 * its own (instrumentedPackages makes its key differ).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.lifecycle")
public class AppLifecycleOwnerTest {
    @Test
    public void backgroundAndForegroundAreSentToDart() {
        DartSide dart = new DartSide();
        dart.controller.pause().stop();
        // Background counts once no activity has started again for 700 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dart.controller.start().resume();
        // Runs the callbacks posted by start and resume before the received list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("platform_profile onAppBackground \"com.prirenor.app\"",
                "platform_profile onAppForeground \"com.prirenor.app\""), dart.received);
    }
}
