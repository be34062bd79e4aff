/*
 * Checks that launching MainActivity through DartSide leaves the application as CoreApplication,
 * the Flutter loader initialized, and at least one channel registered on the engine's messenger.
 */
package com.prirenor.app;

import static org.junit.Assert.assertTrue;

import io.flutter.FlutterInjector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStartsTheLoaderAndTheActivityRegistersThePlugins() {
        DartSide dart = new DartSide();
        assertTrue(dart.activity.getApplication() instanceof CoreApplication);
        assertTrue(FlutterInjector.instance().flutterLoader().initialized());
        assertTrue(dart.messenger.getChannels().iterator().hasNext());
    }
}
