/*
 * Static helpers for a Flutter BinaryMessenger that create background task queues and register
 * channel message handlers.
 */
package flutter.messaging;

import androidx.annotation.UiThread;

import io.flutter.plugin.common.BinaryMessenger;

public final class BinaryMessengerUtils {


    public static void disableIncomingBuffering(BinaryMessenger messenger) {
        throw new UnsupportedOperationException("disableBufferingIncomingMessages not implemented.");
    }

    public static void enableIncomingBuffering(BinaryMessenger messenger) {
        throw new UnsupportedOperationException("enableBufferingIncomingMessages not implemented.");
    }

    @UiThread
    public static BinaryMessenger.TaskQueue createBackgroundTaskQueue(BinaryMessenger messenger) {
        // Builds the queue from a fresh default TaskQueueOptions; @UiThread marks it as a call for
        // the main thread.
        return messenger.makeBackgroundTaskQueue(new BinaryMessenger.TaskQueueOptions());
    }

    @UiThread
    public static BinaryMessenger.TaskQueue createTaskQueueWithOptions(
            BinaryMessenger messenger,
            BinaryMessenger.TaskQueueOptions options
    ) {
        throw new UnsupportedOperationException("makeBackgroundTaskQueue not implemented.");
    }

    @UiThread
    public static void setIncomingMessageHandler(
            BinaryMessenger messenger,
            String channel,
            BinaryMessenger.BinaryMessageHandler handler,
            BinaryMessenger.TaskQueue taskQueue
    ) {
        // With a queue, messages for this channel are handled on that queue; a null queue uses the
        // two-argument overload, which registers the handler without a task queue.
        if (taskQueue != null) {
            messenger.setMessageHandler(channel, handler, taskQueue);
            return;
        }
        messenger.setMessageHandler(channel, handler);
    }
}
