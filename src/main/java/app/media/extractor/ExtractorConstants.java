/*
 * Holds fixed integer values as public static constants; several names share the same value, so
 * distinct names do not imply distinct values.
 */
package app.media.extractor;

public final class ExtractorConstants {
    public static final int FLAG_A = 6;
    public static final int FLAG_B = 4;
    public static final int FLAG_C = 4;
    public static final int FLAG_D = 38;
    public static final int FLAG_E = 6;
    public static final int FLAG_F = 0;
    public static final int FLAG_G = 16;
    public static final int FLAG_H = 3;
    public static final int FLAG_I = 4;

    /**
     * Private so the class is never instantiated.
     */
    private ExtractorConstants() {
    }
}
