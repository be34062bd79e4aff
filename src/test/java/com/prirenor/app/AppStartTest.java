/*
 * Checks app start-up. A new DartSide must run CoreApplication, leave the Flutter loader
 * initialized and register at least one channel. A handler set through BinaryMessengerUtils with a
 * background task queue must still answer.
 */
package com.prirenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import flutter.messaging.BinaryMessengerUtils;

import io.flutter.FlutterInjector;

import java.nio.ByteBuffer;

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

    @Test
    public void aHandlerSetWithABackgroundQueueAnswers() {
        DartSide dart = new DartSide();
        // A one-slot array lets the reply lambda store its result, since a lambda cannot assign a
        // local variable.
        ByteBuffer[] answer = new ByteBuffer[1];
        BinaryMessengerUtils.setIncomingMessageHandler(dart.messenger, "echo", (message, reply) -> reply.reply(message),
                BinaryMessengerUtils.createBackgroundTaskQueue(dart.messenger));
        dart.messenger.handleMessageFromDart("echo", ByteBuffer.wrap(new byte[] {7}), reply -> answer[0] = reply);
        // The handler replies with the buffer it got, so the single byte 7 comes back.
        assertEquals(7, answer[0].get(0));
    }
}
