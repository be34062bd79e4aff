/*
 * Request options carrying one payload whose data field holds the text.
 */
package request;

import base.RequestOptions;

/**
 * Reports a subscription purchase (its JSON) to the server.
 */
public class EventReportRequest extends RequestOptions {
    public Payload payload;

    public static class Payload {
        public String data;
    }
}
