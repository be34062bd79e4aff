/*
 * Counts how many bytes a string, or a range of it, would take in UTF-8 without encoding it, by
 * sorting each UTF-16 char into a size class by its value. The whole-string method passes the full
 * range to the ranged one, which checks its bounds before counting.
 */
package app.utf8;

import Strings.StringDecoder;

public final class Utf8Utils {
    private Utf8Utils() {}

    /**
     * A null string fails at str.length() with a NullPointerException before the range checks run.
     */
    public static long utf8Length(String str) {
        return utf8LengthRange(str, 0, str.length());
    }

    public static long utf8LengthRange(String str, int i, int i2) {
        // Checks run in the order null, start, end against start, end against length; the first
        // that fails throws IllegalArgumentException from its matching branch at the bottom.
        if (str != null) {
            if (i >= 0) {
                if (i2 >= i) {
                    if (i2 <= str.length()) {
                        int i3 = i;
                        long j = 0;
                        while (i3 < i2) {
                            char charAt = str.charAt(i3);
                            // For example "aé€" counts 1 + 2 + 3 = 6 bytes.
                            if (charAt < 128) {
                                j++;
                            } else if (charAt < 2048) {
                                j += 2;
                            } else if (charAt < '\ud800' || charAt > '\udfff') {
                                j += 3;
                            } else {
                                // a valid surrogate pair takes 4 bytes, a lone surrogate counts as 1
                                int i4 = i3 + 1;
                                char charAt2 = i4 < i2 ? str.charAt(i4) : (char) 0;
                                // A high surrogate whose partner would lie past the range end
                                // reads the partner as 0 and so counts as a lone surrogate.
                                if (charAt > '\udbff' || charAt2 < '\udc00' || charAt2 > '\udfff') {
                                    j += 1;
                                    i3 = i4;
                                } else {
                                    j += 4;
                                    i3 += 2;
                                }
                                continue;
                            }
                            i3++;
                        }
                        return j;
                    }
                    throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + i2 + StringDecoder.decode(new byte[]{}, "") + str.length());
                }
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + i2 + StringDecoder.decode(new byte[]{}, "") + i);
            }
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + i);
        }
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, ""));
    }
}
