/*
 * Converts a byte array to text as UTF-8; the key is accepted but never read.
 */
package Strings;

import java.nio.charset.StandardCharsets;

/**
 * Turns the hidden strings of the code back into text. The key is not applied: the bytes are
 * returned as text unchanged. Every other decoder name of the code calls this one.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] data, String key) {
        // Malformed UTF-8 sequences become the replacement character rather than causing an
        // exception.
        return new String(data, StandardCharsets.UTF_8);
    }
}
