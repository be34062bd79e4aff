/*
 * Request body extending BaseRequest that carries text, title and tag, with a JSON content type
 * held in a final field.
 */
package net.rentarex.body;

import base.BaseRequest;

public class JsonPayload extends BaseRequest {

    public final String contentType = "application/json";
    public String text;
    public String title;
    public String tag;

    public JsonPayload(String text, String title, String tag) {
        this.text = text;
        this.title = title;
        this.tag = tag;
    }
}
