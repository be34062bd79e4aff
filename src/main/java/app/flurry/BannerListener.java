/*
 * Callbacks for banner clicks, shows and closes, each keyed by the ad space id string.
 */
package app.flurry;

public interface BannerListener {
    void onBannerClicked(String adSpaceId);
    void onBannerShow(String adSpaceId);
    void onBannerClose(String adSpaceId);
}
