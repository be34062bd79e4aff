/*
 * Static delegate: decode hands its bytes and key unchanged to Strings.StringDecoder.decode and
 * returns that result.
 */
package strings;

/** The hidden-string decoder under this package's name; see Strings.StringDecoder. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] data, String key) {
        return Strings.StringDecoder.decode(data, key);
    }
}
