/*
 * Groups string constants for reports: six named keys plus an array of three, each made by
 * Strings.StringDecoder.decode during class initialization.
 */
package zenviLix;

/**
 * Holds report keys
 */
public class ReportKeys {
    public static final String KEY_ONE = Strings.StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_TWO = Strings.StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_THREE = Strings.StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_FOUR = Strings.StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_FIVE = Strings.StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_SIX = Strings.StringDecoder.decode(new byte[] {}, "");
    /**
     * Its entries come from separate decode calls, not from the named keys above, so they need not
     * equal them.
     */
    public static final String[] KEY_LIST =  new String[]{
            Strings.StringDecoder.decode(new byte[] {}, ""),
     Strings.StringDecoder.decode(new byte[] {}, ""),
     Strings.StringDecoder.decode(new byte[] {}, "")
     };
}
