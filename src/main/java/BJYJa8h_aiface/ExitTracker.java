/*
 * Holds a single shared ExitTracker whose onCleared is a no-op, because no exit state is kept here
 * to reset.
 */
package BJYJa8h_aiface;

/**
 * Tracks the app's exit for the SDK's channel; the exit is reported by TrackingFacade.reportExit, so there is nothing to reset here.
 */
public class ExitTracker {
    private static final ExitTracker instance = new ExitTracker();

    public static ExitTracker getInstance() {
        return instance;
    }

    public void onCleared() {
        // No exit state is kept: nothing to reset.
    }
}
