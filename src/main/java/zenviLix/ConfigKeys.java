/*
 * Defines the string keys the app uses for preferences and configuration, each produced once by
 * StringDecoder when the class is first initialized and then fixed as static final constants.
 */
package zenviLix;

import codec.StringDecoder;

public class ConfigKeys {
    public static final String ipCountryKey = StringDecoder.decode(new byte[] {}, "");
    public static final String urlsWeightKey;
    public static final String idfaKey;
    public static final String fileConfKey;
    public static final String mm2FileConfKey = StringDecoder.decode(new byte[] {}, "");

    public static final String iapConsumedOrderSetKey;
    public static final String msgIapVerifyTokenKey;
    public static final String msgIapVerifyTokenMm2Key;
    public static final String firstLauncherKey = StringDecoder.decode(new byte[] {}, "");

    public static final String userStuffTurnKey;
    public static final String emptyKey;

    public static final String gameSettingsFileKey;
    public static final String appLaunchTimeKey = StringDecoder.decode(new byte[] {}, "");
    public static final String installReferrerKey = StringDecoder.decode(new byte[] {}, "");
    public static final String appSdkConfigKey = StringDecoder.decode(new byte[] {}, "");
    static {
        urlsWeightKey = StringDecoder.decode(new byte[] {},
                "");
        idfaKey = StringDecoder.decode(new byte[] {}, "");
        fileConfKey = StringDecoder.decode(new byte[] {}, "");
        iapConsumedOrderSetKey = StringDecoder.decode(new byte[] {},
                "");
        gameSettingsFileKey = StringDecoder.decode(new byte[] {}, "");
        msgIapVerifyTokenKey = StringDecoder.decode(new byte[] {}, "");
        msgIapVerifyTokenMm2Key = StringDecoder.decode(new byte[] {}, "");
        userStuffTurnKey = StringDecoder.decode(new byte[] {}, "");
        emptyKey = StringDecoder.decode(new byte[] {}, "");
    }
}
