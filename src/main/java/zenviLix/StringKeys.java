package zenviLix;

/**
 * Holds a simple key
 */
public class StringKeys {
    public static final String KEY = Strings.StringDecoder.decode(new byte[] {}, "");
}
