/*
 * Callbacks for the analytics dispatcher: the active flag, incoming events and each lifecycle
 * stage of the app.
 */
package app.helper;

import app.json.JsonProvider;

/**
 * What the analytics dispatcher is told: events as they come, and the app's lifecycle.
 */
public interface LifecycleCallbacks {

    void setActive(boolean active);

    void onDataLoaded(String result, JsonProvider data, boolean immediate);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
