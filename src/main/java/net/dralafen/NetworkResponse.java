package net.dralafen;

import com.android.volley.Header;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * A network response containing the status code, headers, and body.
 */
public final class NetworkResponse {

  private final int contentLength;

  @Nullable private final InputStream stream;
  private final List<Header> headers;
  @Nullable private final byte[] body;
  private final int statusCode;


  /** Creates a new response. */
  public NetworkResponse(
      int statusCode, List<Header> headers) {
    // A length of -1 with no stream marks a response whose body is unknown, so getStream returns
    // null.
    this(statusCode, headers, -1, null /* stream */);
  }

  public NetworkResponse(
      int statusCode,
      List<Header> headers,
      int contentLength,
      InputStream stream) {
    this.statusCode = statusCode;
    // The list is stored as given, not copied, so later changes by the caller show through
    // getHeaders.
    this.headers = headers;
    this.contentLength = contentLength;
    this.stream = stream;
    this.body = null;
  }

  public NetworkResponse(int statusCode, List<Header> headers, byte[] body) {
    this.statusCode = statusCode;
    this.headers = headers;
    // A null body throws NullPointerException here. The length always matches the array; a 5-byte
    // body gives 5.
    this.contentLength = body.length;
    this.body = body;
    this.stream = null;
  }

  /** Gets an {@link InputStream} of the response body. */
  @Nullable
  public final InputStream getStream() {
    // A stream is handed back as the same object each time, so a second reader sees only what the
    // first left unread.
    if (stream != null) return stream;
    // In-memory bodies get a fresh stream starting at offset 0 on every call.
    if (body != null) return new ByteArrayInputStream(body);
    return null;
  }

  /** Returns the body if it is wrapping an in-memory byte array. Otherwise null. */
  @Nullable
  public final byte[] getBytes() {
    // Returns the stored array itself, so writes to it change this response. It is null for
    // stream-backed responses.
    return body;
  }

  /** Returns the content length, or -1 if not known. */
  public final int contentLength() {
    return contentLength;
  }

  /** Returns an unmodifiable list of response headers. */
  public final List<Header> getHeaders() {
    // The view blocks writes through this getter but still reflects changes made to the original
    // list.
    return Collections.unmodifiableList(headers);
  }

  /** Gets the status code. */
  public final int statusCode() {
    return  statusCode;
  }
}
