/*
 * Base class for analytics events, each giving its JSON and a type name.
 */
package app.json;

import org.json.JSONObject;

/**
 * An analytics event that gives its content as JSON.
 */
public abstract class JsonProvider {

    public abstract JSONObject getJson();

    /**
     * The kind of event: the name of its class.
     */
    public String getType() {
        // For example, a NullJsonProvider event reports "NullJsonProvider".
        return getClass().getSimpleName();
    }
}
