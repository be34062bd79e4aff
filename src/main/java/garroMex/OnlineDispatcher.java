/*
 * Overrides only onDataLoaded, forcing immediate to true whatever the caller passed; everything
 * else is EventUploader's behaviour.
 */
package garroMex;

import app.json.JsonProvider;

/**
 * The dispatcher used when the report token matches: it uploads each event at once instead of
 * batching.
 */
public class OnlineDispatcher extends EventUploader {

    @Override
    public void onDataLoaded(String eventType, JsonProvider data, boolean immediate) {
        super.onDataLoaded(eventType, data, true);
    }
}
