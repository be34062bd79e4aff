/*
 * Neither the outer class nor its nested Decoder can be instantiated. Decoder.decode forwards the
 * bytes and key unchanged to Strings.StringDecoder.decode.
 */
package garsaTra;

/** Holds the hidden-string decoder under this package's nested name; see Strings.StringDecoder. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static final class Decoder {
        private Decoder() {
        }

        public static String decode(byte[] data, String key) {
            return Strings.StringDecoder.decode(data, key);
        }
    }
}
