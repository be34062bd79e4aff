/*
 * Holds eight ad unit IDs as constants, each computed once by StringDecoder.decode when the class
 * is first loaded.
 */
package MeldeRix;

import decoder.StringDecoder;

public class AdUnitIds {
    public static final String BANNER_UNIT_ID = StringDecoder.decode(new byte[] {}, "");
    public static final String INTERSTITIAL_UNIT_ID = StringDecoder.decode(new byte[] {}, "");
    public static final String REWARD_UNIT_ID = StringDecoder.decode(new byte[] {}, "");
    public static final String APP_OPEN_UNIT_ID = StringDecoder.decode(new byte[] {}, "");

    /**
     * The NET_OPT_ group is a second set of IDs for the same four formats listed above: banner,
     * interstitial, reward and app open.
     */
    public static final String NET_OPT_BANNER_UNIT_ID = StringDecoder.decode(new byte[] {}, "");
    public static final String NET_OPT_INTERSTITIAL_UNIT_ID = StringDecoder.decode(new byte[] {}, "");
    public static final String NET_OPT_REWARD_UNIT_ID = StringDecoder.decode(new byte[] {}, "");
    public static final String NET_OPT_APP_OPEN_UNIT_ID = StringDecoder.decode(new byte[] {}, "");


}
