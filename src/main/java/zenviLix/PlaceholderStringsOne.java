package zenviLix;

/**
 * Holds a single decoded constant.
 */
public class PlaceholderStringsOne {
    public static final String placeholder = Strings.StringDecoder.decode(new byte[]{}, "");
}
