/*
 * The outer class has no members of its own. Its nested StringDecoder forwards the bytes and key
 * unchanged to Strings.StringDecoder.decode.
 */
package garroMex;

/** Holds the hidden-string decoder under this package's nested name; see Strings.StringDecoder. */
public final class StringResolver {
    private StringResolver() {
    }

    public static final class StringDecoder {
        private StringDecoder() {
        }

        public static String decode(byte[] data, String key) {
            return Strings.StringDecoder.decode(data, key);
        }
    }
}
