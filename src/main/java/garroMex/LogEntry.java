/*
 * The type and content are fixed at construction. The sequence and status start at 0 and are set
 * later by the uploader. getMessage serialises the content again on every call, so it reflects the
 * content's current JSON.
 */
package garroMex;

import org.json.JSONObject;

import app.json.JsonProvider;

/**
 * One analytics event waiting for upload: its type, its content, the sequence number the
 * uploader gives it and how often it was sent.
 */
public class LogEntry {
    private final String type;
    private final JsonProvider content;
    private long sequence;
    private int status;

    public LogEntry(String type, JsonProvider content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public JsonProvider getContent() {
        return content;
    }

    /**
     * The event's JSON text, "" for an event without content.
     */
    public String getMessage() {
        // Both a null content and content whose getJson returns null give the empty string, so
        // callers never get null.
        JSONObject json = content == null ? null : content.getJson();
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

    /**
     * A plain int with no range check, 0 until first set.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
