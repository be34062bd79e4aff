/*
 * Keeps one shared registry of named overlay ad entries, built from a JSON configuration and then
 * driven by name through show, load, close and destroy. loadConfig must run first: it creates or
 * updates an OverlayController for each named item, fills its BannerInfo and sets up its
 * FrequencyCap. The other public methods look the entry up by name and do nothing when it is
 * absent. For entries with one particular action, show also keeps a FaceBannerController in a
 * second map that close removes. The report methods pass events to an optional AdCallback as a
 * JSON string, and ready and clicked events also go to Analytics.
 */
package quareVo;

import android.app.Activity;
import android.text.TextUtils;

import adcallback.AdCallback;
import garroMex.Analytics;
import app.banner.BannerInfo;
import decoder.StringDecoder;
import sdk.SdkEnv;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the two maps below.
     */
    private static final AdManager instance = new AdManager();

    /**
     * Keyed by each item's name from the config; only loadConfig adds entries, and close and
     * destroy leave them in place.
     */
    private Map<String, OverlayController> entries = new HashMap<>();
    /**
     * Keyed by adConfig.name, which loadConfig sets to the same name used in entries, so both maps
     * share keys.
     */
    private Map<String, FaceBannerController> views = new HashMap<>();
    /**
     * Optional; each report method checks it for null, so no events reach a listener until
     * setCallback is called.
     */
    private AdCallback callback;

    private AdManager() {

    }

    public static AdManager getInstance() {
        return instance;
    }

    public void setCallback(AdCallback callback){
        this.callback = callback;
    }

    /**
     * Puts four values into one JSON object: the banner name, a fixed value, the action and the
     * caller's source. On a null bannerInfo or a JSON error it returns a fixed decoded string
     * instead.
     */
    private String buildJson(BannerInfo bannerInfo, String src) {
        if (bannerInfo != null) {
            try {
                JSONObject evtData = new JSONObject();
                evtData.putOpt(StringDecoder.decode(new byte[]{}, ""), bannerInfo.name);
                evtData.putOpt(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                evtData.putOpt(StringDecoder.decode(new byte[]{}, ""), bannerInfo.action);
                evtData.putOpt(StringDecoder.decode(new byte[]{}, ""), src);
                return evtData.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return StringDecoder.decode(new byte[]{}, "");
    }



    /**
     * Returns null for any name that loadConfig has not registered, and the public methods rely on
     * that to ignore unknown names.
     */
    private OverlayController getEntry(String name) {
        OverlayController entry = null;
        if (entries.containsKey(name)) {
            entry = entries.get(name);
        }

        return entry;
    }



    /**
     * Only entries whose action equals one specific value get a FaceBannerController. An existing
     * view is kept, not replaced, so repeated show calls for one name create at most one view.
     */
    private void createView(Activity activity, String name) {
        OverlayController entry = getEntry(name);
        if ((entry != null) && TextUtils.equals(entry.adConfig.action, StringDecoder.decode(new byte[]{}, ""))) {
            if (!views.containsKey(entry.adConfig.name)) {
                FaceBannerController view = new FaceBannerController(activity, entry.adConfig);
                views.put(entry.adConfig.name, view);
            }
        }
    }

    /**
     * Passes every argument to Analytics.trackCommerceFull unchanged and in the same order.
     */
    private void reportEvent(String src, String eventCategory, String eventAction,
                             String eventLabel, String eventValue, double eventExpense,
                             String dataKey1, String dataValue1, String dataKey2,
                             String dataValue2) {
        Analytics.trackCommerceFull(src, eventCategory,
                eventAction, eventLabel, eventValue, eventExpense,
                dataKey1, dataValue1, dataKey2, dataValue2);
    }

    /**
     * Uses the same action test as createView, so it only removes views that createView could have
     * added; removing an absent key has no effect.
     */
    private void removeView(String name) {
        OverlayController entry = getEntry(name);
        if ((entry != null) && TextUtils.equals(entry.adConfig.action, StringDecoder.decode(new byte[]{}, ""))) {
            views.remove(entry.adConfig.name);
        }
    }

    public void show(final Activity context, String name, int width, int height, int x, int y) {
        OverlayController entry = getEntry(name);
        if (entry != null) {
            FrequencyCap adCap = entry.frequencyCap;
            // A null cap blocks showing just as a false canShow does.
            if (adCap != null && adCap.canShow()) { // bị giới hạn tần suất đếm quảng cáo
                entry.show(context, width, height, x, y);
                // Runs after the controller is shown, with the same activity.
                createView(context, name);
            }
        }
    }

    /**
     * Only notifies the callback; unlike reportReady and reportClicked, it sends no analytics
     * event.
     */
    public void reportShown(OverlayController entry) {
        if ((null != callback) && (entry != null) && (entry.adConfig != null)) {
            callback.onShown(buildJson(entry.adConfig, StringDecoder.decode(new byte[]{}, "")));
        }
    }

    public void reportReady(OverlayController entry) {
        if (entry != null && entry.adConfig != null) {
            // The ad name is sent both as the event action and as the second data value, the first
            // data pair is empty strings, and the expense is 0.0.
            reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                    entry.adConfig.name, StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""), 0.0, "", "",
                    StringDecoder.decode(new byte[]{}, ""), entry.adConfig.name);

            if (null != callback) {
                callback.onReady(buildJson(entry.adConfig, StringDecoder.decode(new byte[]{}, "")));
            }
        }
    }

    /**
     * Returns the live map rather than a copy, so changes a caller makes affect this manager.
     */
    public Map<String, FaceBannerController> getViews() {
        return views;
    }

    public void reportClicked(OverlayController entry) {
        if (entry != null && entry.adConfig != null) {
            reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                    entry.adConfig.name, StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""), 0.0, "", "",
                    StringDecoder.decode(new byte[]{}, ""), entry.adConfig.name);

            if (null != callback) {
                callback.onClicked(buildJson(entry.adConfig, StringDecoder.decode(new byte[]{}, "")));
            }
        }
    }

    /**
     * Closes the controller before dropping its view. The entry stays registered, so a later load
     * or show with the same name still finds it.
     */
    public void close(String name) {
        OverlayController entry = getEntry(name);
        if (entry != null) {
            entry.close();
            removeView(name);
        }
    }

    public void reportClosed(OverlayController entry) {
        if ((null != callback) && (entry != null) && (entry.adConfig != null)) {
            callback.onClosed(buildJson(entry.adConfig, StringDecoder.decode(new byte[]{}, "")));
        }
    }

    public void load(String name) {
        OverlayController entry = getEntry(name);
        if (entry != null) {
            entry.load();
        }
    }

    /**
     * Only the first parse of json can throw JSONException, because the opt accessors do not
     * throw. A malformed string is logged and leaves existing entries untouched. Items with a
     * missing or empty name are skipped, and reloading a name updates its entry in place.
     */
    public void loadConfig(String json) {
        if (SdkEnv.isDebugEnabled(SdkEnv.getContext())) {
            StringDecoder.decode(new byte[]{}, "");
        }
        try {
            JSONObject data = new JSONObject(json)
                    .optJSONObject(StringDecoder.decode(new byte[]{}, ""));
            if (data != null) {
                JSONArray items = data.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.optJSONObject(i);
                        if (item != null) {
                            String name = item.optString(StringDecoder.decode(new byte[]{}, ""));
                            if (!TextUtils.isEmpty(name)) {
                                OverlayController entry = getEntry(name);
                                if (entry == null) {
                                    entry = new OverlayController();
                                    entries.put(name, entry);
                                }
                                String title = item.optString(StringDecoder.decode(new byte[]{}, ""), "");
                                String description = item.optString(StringDecoder.decode(new byte[]{}, ""), "");
                                String action = item.optString(StringDecoder.decode(new byte[]{}, ""));
                                String linkType = item.optString(StringDecoder.decode(new byte[]{}, ""),
                                        StringDecoder.decode(new byte[]{}, ""));
                                String link = item.optString(StringDecoder.decode(new byte[]{}, ""), "");
                                // substitute the placeholder in the link for this link type
                                if (TextUtils.equals(linkType, StringDecoder.decode(new byte[]{}, ""))
                                        && !TextUtils.isEmpty(link)) {
                                    // Replaces every occurrence of the placeholder with the device
                                    // id from Analytics, and only for a non-empty link of the
                                    // matching type.
                                    link = link.replace(StringDecoder.decode(new byte[]{}, ""),
                                            Analytics.getDeviceId());
                                }
                                String extra = item.optString(StringDecoder.decode(new byte[]{}, ""), "");
                                // A missing timestamp, interval or count becomes -1, and those -1
                                // values go to the frequency cap unchanged.
                                long timestamp = item.optLong(StringDecoder.decode(new byte[]{}, ""), -1L);
                                long interval = item.optLong(StringDecoder.decode(new byte[]{}, ""), -1L);
                                int maxCount = item.optInt(StringDecoder.decode(new byte[]{}, ""), -1);
                                // The BannerInfo object is reused, so anything holding this same
                                // object sees the updated fields.
                                if (entry.adConfig == null) {
                                    entry.adConfig = new BannerInfo();
                                }
                                BannerInfo bannerInfo = entry.adConfig;
                                bannerInfo.name = name;
                                bannerInfo.title = title;
                                bannerInfo.description = description;
                                bannerInfo.action = action;
                                bannerInfo.linkType = linkType;
                                bannerInfo.link = link;
                                bannerInfo.extra = extra;
                                bannerInfo.timestamp = timestamp;
                                bannerInfo.interval = interval;
                                bannerInfo.maxCount = maxCount;
                                // Each entry gets one cap, created once with its name. In test
                                // mode the cap is reset on every config load, before the new
                                // limits are applied.
                                if (entry.frequencyCap == null) {
                                    entry.frequencyCap = new FrequencyCap(SdkEnv.getContext(), name);
                                }
                                if (SdkEnv.isTestMode()) {
                                    entry.frequencyCap.reset();
                                }
                                entry.frequencyCap.setMaxCount(entry.adConfig.maxCount);
                                // The long interval is cast to int, so out-of-range values wrap:
                                // 3600 stays 3600, but 3000000000 becomes -1294967296.
                                entry.frequencyCap.setInterval((int) entry.adConfig.interval);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the controller is destroyed; the entry stays in entries and any view stays in views.
     */
    public void destroy(String name) {
        OverlayController entry = getEntry(name);
        if (entry != null) {
            entry.destroy();
        }
    }
}
