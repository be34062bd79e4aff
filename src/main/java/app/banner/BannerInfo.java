/*
 * Plain mutable holder of a banner's name, image, link, text, time window and priority.
 */
package app.banner;

/**
 * banner info
 */
public class BannerInfo {
	public String name;
	public String type;
    public String imageUrl;
    public String link;
	public String action;
	public String text;
	public String extra = "";
	public long startTime;
	public long endTime;
	public int priority;
}
