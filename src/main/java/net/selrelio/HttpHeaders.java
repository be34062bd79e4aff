/*
 * Collects standard HTTP header names as string constants so that callers share one spelling. The
 * values use the usual header capitalisation. HTTP treats header names case-insensitively, but
 * code that looks headers up in a case-sensitive map must match these exact strings.
 */
package net.selrelio;

public class HttpHeaders {

    public static final String eTagHeader = "ETag";
    public static final String authorizationHeader = "Authorization";
    public static final String cacheControlHeader = "Cache-Control";
    public static final String contentDispositionHeader = "Content-Disposition";
    public static final String contentEncodingHeader = "Content-Encoding";
    public static final String contentMd5Header = "Content-MD5";
    public static final String contentLengthHeader = "Content-Length";
    public static final String contentTypeHeader = "Content-Type";
    public static final String dateHeader = "Date";
    public static final String expiresHeader = "Expires";
    public static final String hostHeader = "Host";
    public static final String lastModifiedHeader = "Last-Modified";
    public static final String locationHeader = "Location";
    /**
     * Range asks the server for only part of the content, such as a span of bytes.
     */
    public static final String rangeHeader = "Range";
    public static final String userAgentHeader = "User-Agent";
}
