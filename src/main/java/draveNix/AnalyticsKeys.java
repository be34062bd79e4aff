/*
 * Holds five key constants, each computed once at class load by passing a byte array and a string
 * to Strings.StringDecoder.decode.
 */
package draveNix;

public class AnalyticsKeys {

    public static final String NO_ORGANIC_NETWORK_KEY = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String NETWORK_KEY = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String ATTRIBUTION_TIME_KEY = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String RD_TYPE_KEY = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String OAID_KEY = Strings.StringDecoder.decode(new byte[]{}, "");
}
