package garroMex;

import org.json.JSONObject;

import app.json.JsonProvider;

/**
 * One analytics event waiting for upload: its type, its content, the sequence number the
 * uploader gives it and how often it was sent.
 */
public class LogEntry {
    private final String type;
    private final JsonProvider callback;
    private long sequence;
    private int status;

    public LogEntry(String type, JsonProvider callback) {
        this.type = type;
        this.callback = callback;
    }

    public String getType() {
        return type;
    }

    public JsonProvider getCallback() {
        return callback;
    }

    /**
     * The event's JSON text, "" for an event without content.
     */
    public String getMessage() {
        JSONObject json = callback == null ? null : callback.getJson();
        return json == null ? "" : json.toString();
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
