/*
 * An event with no content at all.
 */
package app.json;

import org.json.JSONObject;

/**
 * An event without content.
 */
public class NullJsonProvider extends JsonProvider {

    @Override
    public JSONObject getJson() {
        // Callers of getJson must handle a null result.
        return null;
    }
}
