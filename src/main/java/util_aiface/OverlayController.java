/*
 * Keeps one shared instance, made when the class loads; its refresh does nothing, so calling it at
 * any time has no effect.
 */
package util_aiface;

/**
 * The SDK's overlay views over the game. The ads draw their own views (AdBridge), so this app
 * adds no overlay of its own and a refresh has nothing to redraw.
 */
public class OverlayController {
    /**
     * Created eagerly, so getInstance never answers null and needs no locking.
     */
    private static final OverlayController instance = new OverlayController();

    public static OverlayController getInstance() {
        return instance;
    }

    public void refresh() {
        // No overlay of its own: nothing to redraw.
    }
}
