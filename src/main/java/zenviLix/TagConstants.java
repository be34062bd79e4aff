/*
 * Holds one tag name, produced by Strings.StringDecoder at class load.
 */
package zenviLix;

/**
 * Class holds TagName
 */
public class TagConstants {
    public static final String TAG_NAME = Strings.StringDecoder.decode(new byte[] {}, "");
}
