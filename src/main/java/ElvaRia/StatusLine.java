/*
 * Parses, builds and formats response status lines made of a protocol, a three-digit code and an
 * optional message. fromResponse copies the three parts from an OkHttp Response. parse picks the
 * protocol and the offset of the code from one of two decoded prefixes, reads exactly three digits
 * there, and takes any text after one space as the message. toString writes the parts back out
 * with a decoded prefix chosen by protocol.
 */
package ElvaRia;

import okhttp3.Protocol;
import okhttp3.Response;

import text.StringDecoder;

import java.io.IOException;
import java.net.ProtocolException;

public final class StatusLine {

  public static final int HTTP_CONTINUE = 100;

  public static final int TEMP_REDIRECT = 307;

  public static final int PERMANENT_REDIRECT = 308;

  public final Protocol protocol;
  public final int code;

  public final String message;

  public StatusLine(Protocol protocol, int code, String message) {
    this.protocol = protocol;
    this.code = code;
    this.message = message;
  }

  public static StatusLine fromResponse(Response response) {
    return new StatusLine(response.protocol(), response.code(), response.message());
  }

  public static StatusLine parse(String statusLine) throws IOException {
    Protocol protocol;
    int codeStart;
    // In this prefix form the line needs at least 9 characters with a space at index 8, and the
    // character at index 7 is the minor version: '0' gives HTTP_1_0, '1' gives HTTP_1_1, and
    // anything else throws.
    if (statusLine.startsWith(StringDecoder.decode(new byte[]{}, ""))) {
      if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
        throw new ProtocolException(StringDecoder.decode(new byte[]{}, "") + statusLine);
      }
      int httpMinorVersion = statusLine.charAt(7) - '0';
      codeStart = 9;
      if (httpMinorVersion == 0) {
        protocol = Protocol.HTTP_1_0;
      } else if (httpMinorVersion == 1) {
        protocol = Protocol.HTTP_1_1;
      } else {
        throw new ProtocolException(StringDecoder.decode(new byte[]{}, "") + statusLine);
      }
    } else if (statusLine.startsWith(StringDecoder.decode(new byte[]{}, ""))) {
      protocol = Protocol.HTTP_1_0;
      codeStart = 4;
    } else {
      throw new ProtocolException(StringDecoder.decode(new byte[]{}, "") + statusLine);
    }

    // Exactly three characters from codeStart form the code; with codeStart 9, a 12-character line
    // yields a code and an empty message, while 11 characters throws.
    if (statusLine.length() < codeStart + 3) {
      throw new ProtocolException(StringDecoder.decode(new byte[]{}, "") + statusLine);
    }
    int code;
    try {
      code = Integer.parseInt(statusLine.substring(codeStart, codeStart + 3));
    } catch (NumberFormatException e) {
      throw new ProtocolException(StringDecoder.decode(new byte[]{}, "") + statusLine);
    }

    String message = "";
    // Text after the code must begin with a space; a line ending in that space gives an empty
    // message.
    if (statusLine.length() > codeStart + 3) {
      if (statusLine.charAt(codeStart + 3) != ' ') {
        throw new ProtocolException(StringDecoder.decode(new byte[]{}, "") + statusLine);
      }
      message = statusLine.substring(codeStart + 4);
    }

    return new StatusLine(protocol, code, message);
  }

  @Override public String toString() {
    StringBuilder result = new StringBuilder();
    result.append(protocol == Protocol.HTTP_1_0
        ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""));
    result.append(' ').append(code);
    // parse always sets a message, but the public constructor accepts null, in which case no
    // trailing space is written.
    if (message != null) {
      result.append(' ').append(message);
    }
    return result.toString();
  }
}
