/*
 * Lowercase string constants naming four ad formats (banner, native, video, interstitial) and four
 * event kinds (click, request, impression, revenue); as compile-time constants they are inlined
 * into any caller.
 */
package app.flurry;

public class EventTypes {
    public static final String bannerType = "banner";
    public static final String nativeType = "native";
    public static final String videoType = "video";
    public static final String interstitialType = "interstitial";
    public static final String clickEvent = "click";
    public static final String requestEvent = "request";
    public static final String impressionEvent = "impression";
    public static final String revenueEvent = "revenue";
}
