/*
 * Request options whose nested Entry groups the three text fields that are sent together.
 */
package request;

import base.RequestOptions;

/**
 * A purchase record for the server to check: the purchase JSON, its signature and the app's package.
 */
public class RecordRequest extends RequestOptions {
    public Entry entry;

    public static class Entry {
        public String data;
        public String code;
        public String packageName;
    }
}
