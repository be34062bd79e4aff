/*
 * Supplies default text decoded through StringDecoder; the class cannot be instantiated.
 */
package app.misc;

import Strings.StringDecoder;

public final class Defaults {
    private Defaults() {}
    public static String getDefaultText() { return StringDecoder.decode(new byte[] {}, ""); }
}
