package garroMex;

public class PrefKeys {

    public static final String urlPrefixKey = StringResolver.StringDecoder.decode(new byte[]{}, "");

    public static final String uidKey = StringResolver.StringDecoder.decode(new byte[]{}, "");

    public static final String msgIdKey = StringResolver.StringDecoder.decode(new byte[]{}, "");

    public static final String wssUrlKey = StringResolver.StringDecoder.decode(new byte[]{}, "");

    public static final String emptyValue = StringResolver.StringDecoder.decode(new byte[]{}, "");

    public static final String appPauseTimeKey = StringResolver.StringDecoder.decode(new byte[]{}, "");

    public static final String mm2UidLongKey = StringResolver.StringDecoder.decode(new byte[]{}, "");

    public static final String mm2UidTokenKey = StringResolver.StringDecoder.decode(new byte[]{}, "");

    public static final String mm2WssUrlPrefixKey = StringResolver.StringDecoder.decode(new byte[]{}, "");

    public static final String idfaKey = StringResolver.StringDecoder.decode(new byte[]{}, "");
}
