/*
 * Result of a network call: status code, body, headers in both map and list form, a not-modified
 * flag and the network time, all in final fields. Every public constructor funnels into the
 * private one, deriving whichever header form is missing from the other, so both header fields are
 * null together or both present. The list is stored as a read-only view; the map and body are kept
 * as given.
 */
package app.network;

import androidx.annotation.Nullable;

import com.android.volley.Header;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ResponseData {
    public final int statusCode;

    public final byte[] data;
    @Nullable public final Map<String, String> headers;
    @Nullable public final List<Header> headerList;

    public final boolean notModified;
    public final long networkTimeMs;

    @Deprecated
    public ResponseData(
            int statusCode,
            byte[] data,
            @Nullable Map<String, String> headers,
            boolean notModified,
            long networkTimeMs) {
        // headersToList builds the list form, taking its order from the map's iteration order.
        this(statusCode, data, headers, headersToList(headers), notModified, networkTimeMs);
    }

    /**
     * Creates a new instance of {@code ResponseData}.
     *
     * @param statusCode the HTTP status code
     * @param data The response body
     */
    public ResponseData(
            int statusCode,
            byte[] data,
            boolean notModified,
            long networkTimeMs,
            @Nullable List<Header> headerList) {
        this(statusCode, data, listToHeaders(headerList), headerList, notModified, networkTimeMs);
    }

    @Deprecated
    public ResponseData(
            int statusCode,
            byte[] data,
            @Nullable Map<String, String> headers,
            boolean notModified) {
        // Older map form without timing; network time is recorded as 0.
        this(statusCode, data, headers, notModified, 0);
    }

    public ResponseData(byte[] data) {
        // Defaults to status 200, no network time and an empty header list, which listToHeaders
        // turns into an empty map.
        this(HttpURLConnection.HTTP_OK, data, false, 0, Collections.<Header>emptyList());
    }

    @Deprecated
    public ResponseData(byte[] data, @Nullable Map<String, String> headers) {
        this(HttpURLConnection.HTTP_OK, data, headers, false, 0);
    }

    private ResponseData(
            int statusCode,
            byte[] data,
            @Nullable Map<String, String> headers,
            @Nullable List<Header> headerList,
            boolean notModified,
            long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        if (headerList == null) {
            this.headerList = null;
        } else {
            // Read-only view, so callers cannot change the stored list; the map gets no such
            // wrapper.
            this.headerList = Collections.unmodifiableList(headerList);
        }
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    @Nullable
    private static List<Header> headersToList(@Nullable Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        // An empty map yields the immutable shared empty list rather than a new one.
        if (headers.isEmpty()) {
            return Collections.emptyList();
        }
        List<Header> result = new ArrayList<>(headers.size());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            result.add(new Header(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    @Nullable
    private static Map<String, String> listToHeaders(@Nullable List<Header> headerList) {
        if (headerList == null) {
            return null;
        }
        if (headerList.isEmpty()) {
            return Collections.emptyMap();
        }
        // Case-insensitive keys, so lookups ignore header case; repeated names collapse to the
        // last value, e.g. two Set-Cookie entries leave only the second in the map while
        // headerList keeps both.
        Map<String, String> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Header entry : headerList) {
            result.put(entry.getName(), entry.getValue());
        }

        return result;
    }
}
