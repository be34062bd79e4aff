/*
 * Gives the bridge three static entry points that take the screen size, the start and a shown
 * item, and ignore all of them. No state is kept, so any order of calls, a null context or any
 * value changes nothing.
 */
package util_aiface;

import android.content.Context;

/**
 * What the JavaScript bridge tells of the game's screen: its size, its start and the item it
 * shows. No view of this app reads them (the ads draw their own views, see OverlayController),
 * so nothing is kept.
 */
public class UiController {

    public static void updateSize(Context context, int w, int h) {
        // Nothing reads the size: nothing to keep.
    }

    public static void start(Context context) {
        // Nothing waits for the start: nothing to keep.
    }

    public static void handleIndex(Context context, String text, int index) {
        // Nothing shows the item: nothing to keep.
    }
}
