package util_aiface;

import android.content.Context;

/**
 * What the JavaScript bridge tells of the game's screen: its size, its start and the item it
 * shows. It is kept for the SDK's views.
 */
public class UiController {
    private static int width;
    private static int height;
    private static boolean started;
    private static String content = "";
    private static int position = -1;

    public static synchronized void updateSize(Context context, int w, int h) {
        width = w;
        height = h;
    }

    public static synchronized void start(Context context) {
        started = true;
    }

    public static synchronized void handleIndex(Context context, String text, int index) {
        content = text;
        position = index;
    }

    public static synchronized boolean isStarted() {
        return started;
    }
}
