/*
 * Wraps the Adjust attribution SDK: it starts the SDK, sends named events whose tokens come from a
 * configurable map, and caches attribution results in preferences. init stores the Application in
 * ConfigStore first, because every later call reads its context from there, then registers an
 * attribution listener and calls Adjust.onCreate. The listener saves the network, reports it to
 * Analytics once, forwards the attribution to an optional external listener, and reports the full
 * attribution details with the delay since init. resolveNetwork derives a channel label from the
 * cached value, the attribution creative or the network, in that order. fetchAdvertisingId stores
 * the device advertising ID from a background thread.
 */
package zenviLix;

import android.app.Application;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.oaid.AdjustOaid;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import garroMex.Analytics;
import codec.StringDecoder;
import draveNix.ConfigStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * All members are static, so the class holds a single process-wide state made of ConfigStore's
 * application and config map, the preferences behind PrefsStore, and attributionListener.
 */
public class AdjustTracker {

    /**
     * ============================ 使用说明 ==============================
     * * 1初始化SDK:
     * * AdjustTracker.init(this, "你的_token");
     * *
     * * 2使用事件 (通过事件名称):
     * * AdjustTracker.trackEventByName("注册成功");
     * *
     * * 3使用事件并上报收益 (例如购买商品):
     * * AdjustTracker.trackRevenue("购买商品", 99.99, "CNY");
     * *
     * * 4 运行时更改参数:
     * * AdjustTracker.setParams(mp);
     * *
     * * 5 查询已保存的数据:
     * * AdjustTracker.getStoredNetwork();
     * *
     * */

    private static final String baseLabel = StringDecoder.str(new byte[]{}, "");
    /**
     * Optional external receiver of attribution changes; it stays null until
     * setAttributionListener is called, and while null the internal listener skips forwarding.
     */
    private static OnAttributionChangedListener attributionListener = null;


    /**
     * 通过事件名称获取Token上报事件 (直接调用)
     *
     * @param eventName 事件名称
     */
    public static boolean trackEvent(String eventName) {
        // Passes -1.0 as revenue, which fails the revenue >= 0 test in sendEvent, so no revenue is
        // attached; the order ID is null as well.
        return AdjustTracker.trackMappedEventAlt(eventName, -1.0, null, null);
    }

    /**
     * 通过事件名称获取Token上报事件
     *
     * @param eventName 事件名称
     */
    public static boolean trackEventByName(String eventName) {
        // Same -1 revenue sentinel as trackEvent, so this sends a plain event without revenue or
        // order ID.
        return trackMappedEvent(eventName, -1, null, null);
    }

    /**
     * 通过事件名称获取Token上报事件 (包含收益)
     *
     * @param eventName 事件名称
     * @param revenue   收益金额 (例如: 99.99)
     * @param currency  货币 (例如: "CNY")
     */
    public static boolean trackRevenue(String eventName, double revenue, String currency) {
        // Revenue is attached only if it is at least 0 and currency is non-empty, so ("purchase",
        // 0, "CNY") still sends a revenue of 0, while an empty currency drops the revenue.
        return AdjustTracker.trackMappedEvent(eventName, revenue, currency, null);
    }

    /**
     * 通过事件名称获取Token上报事件
     *
     * @param eventName 事件名称
     * @param revenue   收益金额 (例如: 99.99)
     * @param currency  货币 (例如: "CNY")
     * @param orderId   订单ID
     */
    public static boolean trackMappedEvent(String eventName, double revenue, String currency, String orderId) {
        // The event name is looked up in the map set through setParams; its value is the Adjust
        // event token and is cast to String. An unknown name returns false without calling Adjust.
        if (ConfigStore.getConfig().containsKey(eventName)) {
            // 配置中有该事件，发送事件并获取结果
            return sendEvent(eventName, (String) ConfigStore.getConfig().get(eventName), revenue, currency, orderId);
        } else {
            // 配置中无该事件，记录失败信息
            StringBuilder message = new StringBuilder().append(StringDecoder.str(new byte[]{}, "")).append(eventName);
            // False here means only that no token was mapped; Adjust is never reached on this
            // path.
            return false;
        }
    }

    /**
     * 直接上报事件 (已获取Token)
     *
     * @param eventName 事件名称
     * @param eventToken Token
     * @param revenue   收益金额 (例如: 99.99)
     * @param currency  货币 (例如: "CNY")
     * @param orderId   订单ID
     */
    private static boolean sendEvent(String eventName, String eventToken, double revenue, String currency, String orderId) {
        // The token comes from the config map unchanged, so an event is only as valid as the token
        // stored for its name.
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);

        // A negative revenue is the "no revenue" signal used by trackEvent and trackEventByName;
        // revenue and currency are only ever set together.
        if (revenue >= 0 && !TextUtils.isEmpty(currency)) {
            adjustEvent.setRevenue(revenue, currency);
        }
        
        // An order ID is optional; null or empty leaves it unset on the event.
        if (!TextUtils.isEmpty(orderId)) {
            adjustEvent.setOrderId(orderId);
        }
        // The event is handed to the Adjust SDK, which takes care of sending it, so this call does
        // not report delivery.
        Adjust.trackEvent(adjustEvent);

                if (PrefsStore.isDebug(ConfigStore.getApplication())){
                  StringBuilder sb = new StringBuilder();
                  sb.append(StringDecoder.str(new byte[]{}, "")).append(eventName)
                  .append(StringDecoder.str(new byte[]{}, "")).append(eventToken)
                  .append(StringDecoder.str(new byte[]{}, "")).append(revenue)
                  .append(StringDecoder.str(new byte[]{}, "")).append(currency)
                  .append(StringDecoder.str(new byte[]{}, "")).append(orderId);
                  }

        // True means the event was passed to Adjust, not that it reached the server; the only
        // false result comes from the callers when the name has no token.
        return true;
    }

    /**
     * Revenue variant that goes through trackMappedEventAlt; the revenue and currency rules of
     * sendEvent apply the same way.
     */
    public static boolean trackRevenueAlt(String eventName, double revenue, String currency) {
        return AdjustTracker.trackMappedEventAlt(eventName, revenue, currency, null);
    }

    /**
     * Same lookup and result as trackMappedEvent: a mapped name is sent through sendEvent, an
     * unmapped name returns false.
     */
    public static boolean trackMappedEventAlt(String eventName, double revenue, String currency, String orderId) {

        if (ConfigStore.getConfig().containsKey(eventName)) {
            // 配置中有该事件，发送事件并获取结果
            return sendEvent(eventName, (String) ConfigStore.getConfig().get(eventName), revenue, currency, orderId);
        } else {
            // 配置中无该事件，记录失败信息
            StringBuilder message = new StringBuilder().append(StringDecoder.str(new byte[]{}, "")).append(eventName);

            return false;
        }
    }

    /**
     * 获取已保存到SharedPreferences的值（若无则返回空字符串）
     */
    public static String getSavedNetwork() {
        // Reads a cached string from preferences, using the Application stored by init, and
        // returns "" when nothing is saved.
        return PrefsStore.getString(ConfigStore.getApplication(), StringDecoder.str(new byte[]{}, ""), "");
    }

    /**
     * Makes the same preferences read as getSavedNetwork and returns "" when nothing is stored;
     * init uses this one.
     */
    public static String getStoredNetwork() {
        // 读取已保存的值（若无则返回空字符串）
        return PrefsStore.getString(ConfigStore.getApplication(), StringDecoder.str(new byte[]{}, ""), "");
    }

    /**
     * Works out a channel label in priority order: the cached value first, then a match in the
     * attribution creative, then a classification of the attribution network.
     */
    public static String resolveNetwork() {
        String saved = PrefsStore.getString(ConfigStore.getApplication(), StringDecoder.str(new byte[]{}, ""), "");
        // Once a value has been cached, the SDK attribution is not consulted again, so later
        // attribution changes do not alter the result of this method.
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        // Candidate labels that are matched against the creative; the table holds 61 entries,
        // checked in array order.
        String[] flagLeft = new String[]{
                StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""),
                StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""),
                StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""),
                StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""),
                StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""),
                StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""),
                StringDecoder.str(new byte[]{}, "")};
        try {
            // The attribution can be null before the SDK has any, for example when init has not
            // run yet or Adjust has not resolved it; that case falls through to the else branch.
            AdjustAttribution attr = Adjust.getAttribution();
            if (attr != null) {
                String creative = attr.creative;
                if (!TextUtils.isEmpty(creative)) {
                    String c = creative.toLowerCase();
                    // The creative is lowercased before the substring test, and the first entry
                    // found wins and is cached; for example a creative that contains entries 3 and
                    // 10 resolves to entry 3.
                    for (int i = 0; i < 61; i++) {
                        if (c.contains(flagLeft[i])) {
                            saved = flagLeft[i];
                            PrefsStore.putString(ConfigStore.getApplication(), StringDecoder.str(new byte[]{}, ""), saved);
                            return saved;
                        }
                    }

                }
                // Reached only when the creative is empty or matches no entry; the network then
                // decides between two fixed labels.
                String network = attr.network;
                if (!TextUtils.isEmpty(network)) {
                    String n = network.toLowerCase();
                    // If the lowercased network contains none of the three markers, the first
                    // label is chosen; if it contains any one of them, the second label is chosen.
                    if (!n.contains(StringDecoder.str(new byte[]{}, "")) && !n.contains(StringDecoder.str(new byte[]{}, "")) && !n.contains(StringDecoder.str(new byte[]{}, ""))) {
                        saved = StringDecoder.str(new byte[]{}, "");
                    } else {
                        saved = StringDecoder.str(new byte[]{}, "");
                    }
                    // The network-derived label is persisted, so later calls return it from the
                    // cache at the top of the method.
                    PrefsStore.putString(ConfigStore.getApplication(), StringDecoder.str(new byte[]{}, ""), saved);
                } else {
                    // An empty network yields a fallback label that is not persisted, so the next
                    // call tries the attribution again.
                    saved = StringDecoder.str(new byte[]{}, "");
                }
            } else {
                // With no attribution, the fallback is also not persisted, which lets a later call
                // pick up attribution once it arrives.
                saved = StringDecoder.str(new byte[]{}, "");
            }
        } catch (Exception e) {
            // 出错时返回当前已得到的值
        }
        // After an exception this returns whatever saved held at that moment: the cached
        // preference value, or a label already assigned.
        return saved;

    }


    /**
     * Replaces the whole event-name to token map; null becomes a new empty map, so the lookups in
     * trackMappedEvent receive a map rather than null.
     */
    public static void setParams(Map<String, String> params) {
        ConfigStore.setConfig(params == null ? new HashMap<String, String>() : params);
    }


    /**
     * Should run once, before any other method, because the others read the Application and config
     * through ConfigStore. startTime is used to measure how long attribution takes to arrive.
     */
    public static void init(Application app, String appToken) {
        final long startTime = System.currentTimeMillis();
        // Must come first, since PrefsStore calls throughout the class, including the listener and
        // fetchAdvertisingId, take their context from ConfigStore.getApplication().
        ConfigStore.setApplication(app);
        Analytics.init(app);
        // A null token skips SDK setup entirely, but the reporting below still runs, reading any
        // attribution the SDK already holds.
        if (appToken != null) {
            // 读取 OAID
            // 配置SDK: 开启监听，并设置日志级别
            AdjustOaid.readOaid(app);
            // The environment string is picked from the preferences debug flag, and the same flag
            // turns on verbose SDK logging.
            String environment = "";
            boolean debug = PrefsStore.isDebug(app);
            if (debug){
                 environment = StringDecoder.str(new byte[]{}, "");
            }else{
                 environment = StringDecoder.str(new byte[]{}, "");
            }
            AdjustConfig config = new AdjustConfig(app, appToken, environment);
            if (debug){
                config.setLogLevel(LogLevel.VERBOSE);
            }
            // Invoked by Adjust whenever attribution changes. Each of the two try blocks catches
            // its own exceptions, so a failure in saving or forwarding does not stop the details
            // report.
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    final String TAG = StringDecoder.str(new byte[]{}, "");
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.str(new byte[]{}, "")).append(attribution.network);
                    // 将网络平台值存入SharedPreferences
                    try {
                        if (!TextUtils.isEmpty(attribution.network)) {
                            final String TAG2 = StringDecoder.str(new byte[]{}, "");
                            StringBuilder sb2
                                    = new StringBuilder();
                            sb2.append(StringDecoder.str(new byte[]{}, "")).append(attribution.network);
                            // The raw network is always written to the first key, overwriting
                            // earlier values on each change.
                            PrefsStore.putString(ConfigStore.getApplication(), StringDecoder.str(new byte[]{}, ""), attribution.network);
                            // The network is copied to a second key and reported only when that
                            // key is still empty and the lowercased network differs from one
                            // excluded value, so the report happens at most once until that key is
                            // cleared.
                            String net = attribution.network.toLowerCase();

                            // 尚未保存过时，保存并上报

                            if (!TextUtils.isEmpty(net) && !TextUtils.equals(net, StringDecoder.str(new byte[]{}, "")) && TextUtils.isEmpty(PrefsStore.getString(ConfigStore.getApplication(), StringDecoder.str(new byte[]{}, ""), ""))) {
                                PrefsStore.putString(ConfigStore.getApplication(), StringDecoder.str(new byte[]{}, ""), attribution.network);
                                Analytics.trackRequest(StringDecoder.str(new byte[]{}, ""), attribution.network, true);
                            }
                        }
                        // 转发一份数据给其他地方使用，如果有的话
                        if (attributionListener != null) {
                            // The external listener runs after the preferences writes, so it can
                            // already read the saved network.
                            attributionListener.onAttributionChanged(attribution);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 打点上报（归因详情）
                    try {
                        // Collects every attribution field into one JSON object; costAmount goes
                        // through putJsonValue, while the other fields are added as strings.
                        JSONObject attrObj = new JSONObject();
                        PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), attribution.trackerToken);
                        PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), attribution.trackerName);
                        PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), attribution.network);
                        PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), attribution.campaign);
                        PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), attribution.adgroup);
                        PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), attribution.creative);
                        PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), attribution.clickLabel);
                        PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), attribution.adid);
                        PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), attribution.costType);
                        PrefsStore.putJsonValue(attrObj, StringDecoder.str(new byte[]{}, ""), attribution.costAmount);
                        PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), attribution.costCurrency);
                        PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), attribution.fbInstallReferrer);
                        // Measures the time from this init call to the callback; for example, init
                        // at t=1000 and attribution at t=3500 gives 2500 ms.
                        long durationMs = System.currentTimeMillis() - startTime;
                        // Only a positive delay is stored; that stored value later acts as the
                        // "already measured" flag that init checks.
                        if (durationMs > 0L) {
                            PrefsStore.putLong(ConfigStore.getApplication(), StringDecoder.str(new byte[]{}, ""), durationMs);
                        }
                        JSONObject payload = new JSONObject();
                        PrefsStore.putJsonLong(payload, StringDecoder.str(new byte[]{}, ""), durationMs);
                        PrefsStore.putJsonValue(payload, StringDecoder.str(new byte[]{}, ""), attrObj);
                        // Sends the delay together with the attribution object as a single flagged
                        // Analytics event.
                        Analytics.trackJsonWithFlag(StringDecoder.str(new byte[]{}, ""), payload, true);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // 初始化 Adjust SDK
            Adjust.onCreate(config);
        }
        // 上报已保存的值
        final String TAGX = StringDecoder.str(new byte[]{}, "");
        // A cached network is reported on every init; when nothing is cached, the SDK's current
        // attribution is used instead.
        String saved = getStoredNetwork();
        if (!TextUtils.isEmpty(saved)) {
            Analytics.trackRequest(StringDecoder.str(new byte[]{}, ""), saved, true);
        } else {
            // 未保存时，从当前归因数据中读取
            try {
                AdjustAttribution cur = Adjust.getAttribution();
                // A null attribution gives an empty network, which the test below skips.
                String net = (cur != null) ? cur.network : "";
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.str(new byte[]{}, "")).append(net);

                // The current network is reported only if it is non-empty and its lowercase form
                // is not the excluded value.
                if (!TextUtils.isEmpty(net) && !TextUtils.equals(net.toLowerCase(), StringDecoder.str(new byte[]{}, ""))) {
                    Analytics.trackRequest(StringDecoder.str(new byte[]{}, ""), net, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 已记录过归因耗时的情况下，上报当前归因详情
        try {
            AdjustAttribution a = Adjust.getAttribution();
            // A value of 0 means the listener has never stored a delay; the re-report below needs
            // a positive stored delay and an attribution with a non-empty network.
            long once = PrefsStore.getLong(ConfigStore.getApplication(), StringDecoder.str(new byte[]{}, ""), 0L);
            if (a != null && !TextUtils.isEmpty(a.network) && once > 0) {
                JSONObject attrObj = new JSONObject();
                PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), a.trackerToken);
                PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), a.trackerName);
                PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), a.network);
                PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), a.campaign);
                PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), a.adgroup);
                PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), a.creative);
                PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), a.clickLabel);
                PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), a.adid);
                PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), a.costType);
                PrefsStore.putJsonValue(attrObj, StringDecoder.str(new byte[]{}, ""), a.costAmount);
                PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), a.costCurrency);
                PrefsStore.putJsonString(attrObj, StringDecoder.str(new byte[]{}, ""), a.fbInstallReferrer);
                JSONObject payload = new JSONObject();
                // The stored delay from the first measurement is sent again, not a new
                // measurement, alongside the current attribution fields.
                PrefsStore.putJsonLong(payload, StringDecoder.str(new byte[]{}, ""), once);
                PrefsStore.putJsonValue(payload, StringDecoder.str(new byte[]{}, ""), attrObj);
                Analytics.trackJsonWithFlag(StringDecoder.str(new byte[]{}, ""), payload, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 异步获取广告ID并保存到SP
        fetchAdvertisingId();

        // 启动与初始化关联事件上报
        HashMap<String, Object> map = new HashMap<String, Object>(){{
            put(StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""));
            put(StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""));
        }};
        // A fixed two-entry map is reported on every init, whether or not a token was given.
        Analytics.trackMap(StringDecoder.str(new byte[]{}, ""), map);

        // 补充上传 SDK 版本号信息
        HashMap<String, Object> map3 = new HashMap<String, Object>(){{
            put(StringDecoder.str(new byte[]{}, ""), StringDecoder.str(new byte[]{}, ""));
            // Adds the Adjust SDK version string to the second map reported during init.
            put(StringDecoder.str(new byte[]{}, ""), Adjust.getSdkVersion());
        }};
        Analytics.trackMap(StringDecoder.str(new byte[]{}, ""), map3);

    }

    // =============== 广告ID 收集（异步，不影响主流程） ===============
    private static String fetchAdvertisingId() {

        // Returns a cached ID at once; otherwise the ID lookup runs on a new thread, and the
        // method returns "" because the result only arrives later.
        try {
            // A stored ID means a previous run succeeded, so no thread is started and the call is
            // skipped.
            final String existing = PrefsStore.getString(ConfigStore.getApplication(), StringDecoder.str(new byte[]{}, ""), "");
            if (!TextUtils.isEmpty(existing)) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.str(new byte[]{}, "")).append(existing);
                return existing;
            }
            // getAdvertisingIdInfo is a blocking call, so it runs off the calling thread; init
            // does not wait for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null info leaves nothing stored, and any exception is swallowed inside
                        // the thread, so the next init tries again.
                        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(ConfigStore.getApplication());
                        if (info != null) {
                            String id = info.getId();
                            byte[] tagBytes = new byte[]{83, 72, 67, 66, 86, 9, 75, 93, 65, 110, 113, 1, 88, 77, 64, 69, 99, 1, 89};
                            StringDecoder.str(tagBytes, "");
                            StringBuilder sb
                                    = new StringBuilder();
                            sb.append(StringDecoder.str(new byte[]{}, "")).append(id);
                            // Storing the ID makes the existing check above short-circuit on later
                            // calls.
                            PrefsStore.putString(ConfigStore.getApplication(), StringDecoder.str(new byte[]{}, ""), id);

                        }
                    } catch (Exception e) {
                        StringDecoder.str(new byte[]{}, "");
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.str(new byte[]{}, "")).append(e.toString());
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the background lookup has been started or when the outer try failed; in
        // both cases the ID is not yet available here.
        return "";
    }

    /**
     * 应用生命周期 - 暂停
     */
    public static void onPause() {
        // Forwards the pause to Adjust, which tracks sessions through these pause and resume
        // calls.
        Adjust.onPause();
    }

    /**
     * 应用生命周期 - 恢复
     */
    public static void onResume() {
        // Forwards the resume to Adjust, the counterpart of onPause, so session tracking resumes.
        Adjust.onResume();
    }

    /**
     * 可选：设置监听，便于在需要时拿到归因数据进行业务处理
     */
    public static void setAttributionListener(OnAttributionChangedListener listener) {
        // Replaces any previous listener; passing null stops forwarding. Setting it before
        // attribution arrives lets it receive the first callback.
        attributionListener = listener;
    }

}
