/*
 * Holds shared string tags named by ad format and by event kind. Each tag is produced by
 * StringDecoder when the class initializes.
 */
package RenviNor;

import strings.StringDecoder;

public class AdTypes {
    /**
     * All ten fields are static final, so each decode runs once, in declaration order, when
     * AdTypes is first used.
     */
    public static final String bannerType= StringDecoder.decode(new byte[]{}, "");
    public static final String nativeType= StringDecoder.decode(new byte[]{}, "");
    public static final String interstitialType= StringDecoder.decode(new byte[]{}, "");
    public static final String videoType= StringDecoder.decode(new byte[]{}, "");
    public static final String requestType= StringDecoder.decode(new byte[]{}, "");
    public static final String impressionType= StringDecoder.decode(new byte[]{}, "");
    public static final String clickType= StringDecoder.decode(new byte[]{}, "");
    public static final String revenueType= StringDecoder.decode(new byte[]{}, "");
    public static final String rewardedType= StringDecoder.decode(new byte[]{}, "");
    public static final String closeType= StringDecoder.decode(new byte[]{}, "");
}
