/*
 * Holds remote configuration as a process-wide singleton. It keeps a config root and a cache
 * source, each read from a file through DeviceUtils and parsed with the shared Gson the first time
 * a getter finds it null, or replaced in memory by applyConfig. The typed getters read
 * config.values and fall back to the caller's default when the root, its config, the values map or
 * the key is absent. storeJsonConfig writes parts of a JSON response to files that the load
 * methods read later. applyConfig installs a new payload and then hands token, tracking,
 * interstitial, user-property and log settings to other components. No method takes a lock.
 */
package seltera.turn;

import Strings.StringDecoder;

import android.text.TextUtils;

import zenviLix.AdjustTracker;
import zenviLix.AppState;
import zenviLix.SdkInitializer;

import settings_aiface.SettingsStore;

import MeldeRix.AdsFacade;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.system.SystemInfo;

import org.json.JSONObject;

import util_aiface.DeviceUtils;

import model_aiface.ConfigData;
import model_aiface.TurnRegistry;

/**
 * 应用配置管理器
 * 负责加载和管理各种配置信息
 */
public class NewPrefs {

    /**
     * Null means not loaded or not found, so getRemoteConfig reads the file again on every call
     * while it stays null.
     */
    private ConfigData.ConfigRoot remoteConfig = null;
    private static final String DECODED_TEXT = StringDecoder.decode(new byte[]{}, "");
    /**
     * Loaded on demand by getCacheConfig, or set by applyConfig when a payload carries a valid
     * source.
     */
    private TurnRegistry.ConfigSource cacheConfig = null;
    private static final NewPrefs INSTANCE = new NewPrefs();
    /**
     * Replaced by applyConfig with the decompressed cache data, and only when that result is
     * non-empty.
     */
    private String cachedData = "";

    private ConfigData.ConfigRoot loadRemoteConfig() {
        String loadedContent = DeviceUtils.readFile(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), true);
        if (!TextUtils.isEmpty(loadedContent)) {
            ConfigData.ConfigRoot configRoot = SdkInitializer.getGson().fromJson(loadedContent, ConfigData.ConfigRoot.class);
            // A parse with no config section counts as absent, so null is returned and a later
            // call tries the file again.
            if (configRoot != null && configRoot.config != null) {
                return configRoot;
            }
        }
        return null;
    }

    /**
     * 获取单例实例
     *
     * @return NewPrefs实例
     */
    public static NewPrefs getInstance() {
        return INSTANCE;
    }

    private TurnRegistry.ConfigSource loadCacheConfig() {
        String loadedContent = DeviceUtils.readFile(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), true);
        if (!TextUtils.isEmpty(loadedContent)) {
            TurnRegistry.ConfigSource configData = SdkInitializer.getGson().fromJson(loadedContent, TurnRegistry.ConfigSource.class);
            // Both id and data must be non-empty; otherwise the file is treated as holding no
            // cache config.
            if (configData != null && !TextUtils.isEmpty(configData.id) && !TextUtils.isEmpty(configData.data)) {
                return configData;
            }
        }
        return null;
    }

    /**
     * Whether the remote config holds the key.
     */
    public boolean hasKey(String key) {
        ConfigData.ConfigRoot configRoot = getRemoteConfig();
        // Each link is null-checked, so a missing file or section gives false rather than an
        // exception.
        return configRoot != null && configRoot.config != null && configRoot.config.values != null
                && configRoot.config.values.containsKey(key);
    }

    /**
     * 获取布尔类型配置值
     *
     * @param key 配置键名
     * @return 配置值
     */
    public boolean getBoolean(String key) {
        return getBooleanWithDefault(key, false);
    }

    /**
     * 获取布尔类型配置值
     *
     * @param key          配置键名
     * @param defaultValue 默认值
     * @return 配置值
     */
    public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        ConfigData.ConfigRoot configRoot = getRemoteConfig();
        Map<String, Object> rawValues = configRoot == null || configRoot.config == null
                ? null
                : configRoot.config.values;
        if (rawValues != null && rawValues.containsKey(key)) {
            String stringValue = rawValues.get(key).toString();
            // A number is true when it is 1; any other text is read as a boolean.
            try {
                // Example: "1" or "1.0" gives true, and "0.5" gives false. "TRUE" fails the number
                // parse and parseBoolean, ignoring case, gives true, while "yes" gives false.
                return Double.parseDouble(stringValue) == 1;
            } catch (NumberFormatException e) {
                return Boolean.parseBoolean(stringValue);
            }
        }
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(key);
        return defaultValue;
    }

    /**
     * 存储JSON配置数据
     *
     * @param configJsonString JSON配置字符串
     */
    public void storeJsonConfig(String configJsonString) {
        try {
            boolean hasKeys;
            // The outer try covers unparsable input or a missing top-level object. The two inner
            // blocks are independent, so a failure in the first still lets the second write its
            // file.
            JSONObject root = new JSONObject(configJsonString);
            root = root.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            try {
                hasKeys = root.has(StringDecoder.decode(new byte[]{}, ""))
                        && root.has(StringDecoder.decode(new byte[]{}, ""));
                // The file is written only when both keys exist and the string value is non-empty.
                // The new object holds that object and string under their own keys.
                if (hasKeys) {
                    JSONObject configObject = root.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                    String configValue = root.getString(StringDecoder.decode(new byte[]{}, ""));
                    if (!TextUtils.isEmpty(configValue)) {
                        JSONObject combinedJson = new JSONObject();
                        combinedJson.put(StringDecoder.decode(new byte[]{}, ""), configObject);
                        combinedJson.put(StringDecoder.decode(new byte[]{}, ""), configValue);
                        String finalString = combinedJson.toString();
                        if (!TextUtils.isEmpty(finalString)) {
                            DeviceUtils.writeFile(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), finalString, true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                hasKeys = root.has(StringDecoder.decode(new byte[]{}, ""));
                if (hasKeys) {
                    JSONObject nestedConfig = root.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                    boolean hasNestedKeys = nestedConfig.has(StringDecoder.decode(new byte[]{}, ""))
                            && nestedConfig.has(StringDecoder.decode(new byte[]{}, ""));
                    if (hasNestedKeys) {
                        String configString = nestedConfig.getString(StringDecoder.decode(new byte[]{}, ""));
                        if (!TextUtils.isEmpty(configString)) {
                            // The whole nested object is written, not just the two checked fields.
                            String finalString = nestedConfig.toString();
                            if (!TextUtils.isEmpty(finalString)) {
                                DeviceUtils.writeFile(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), finalString, true);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取基础浮点值配置
     *
     * @return 基础浮点值
     */
    public float getBaseFloat() {
        ConfigData.ConfigValue configValue;
        // Reads the field directly instead of calling getRemoteConfig, so it returns 0 until a
        // config has been loaded or applied.
        if (remoteConfig != null
                && remoteConfig.config != null
                && (configValue = remoteConfig.config.baseValue) != null) {
            return configValue.value;
        }
        return 0f;
    }

    /**
     * 获取浮点类型配置值
     *
     * @param key          配置键名
     * @param defaultValue 默认值
     * @return 配置值
     */
    public float getFloatWithDefault(String key, float defaultValue) {
        ConfigData.ConfigRoot configRoot = getRemoteConfig();
        Map<String, Object> rawValues = configRoot == null || configRoot.config == null
                ? null
                : configRoot.config.values;
        if (rawValues != null && rawValues.containsKey(key)) {
            String stringValue = rawValues.get(key).toString();
            try {
                // Example: "2.5" gives 2.5f, while "abc" throws, is logged and gives the default.
                return Float.parseFloat(stringValue);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(key);
        return defaultValue;
    }

    /**
     * 获取原始配置值
     *
     * @return 原始配置值映射表
     */
    public Map<String, Object> getRawValues() {
        // rawValues is preferred; rawValuesFallback is returned only when rawValues is null. Once
        // loaded, each getRemoteConfig call returns the same cached root.
        if (getRemoteConfig() != null && getRemoteConfig().config != null) {
            if (getRemoteConfig().config.rawValues != null) {
                return getRemoteConfig().config.rawValues;
            }
            if (getRemoteConfig().config.rawValuesFallback != null) {
                return getRemoteConfig().config.rawValuesFallback;
            }
        }
        return null;
    }

    /**
     * 应用配置数据
     *
     * @param configData 配置数据
     */
    public void applyConfig(TurnRegistry configData) {
        // A null payload leaves all state untouched. A non-null one must be a
        // TurnRegistry.Payload, or the cast throws ClassCastException.
        if (configData.data == null) {
            return;
        }
        TurnRegistry.Payload payload = (TurnRegistry.Payload) configData.data;

        if (payload.config != null) {
            ConfigData.ConfigRoot configRoot = new ConfigData.ConfigRoot();
            configRoot.config = payload.config;
            configRoot.meta = payload.meta;
            // Replaces any config held in memory, and the ads facade is initialized only when a
            // new config arrives.
            remoteConfig = configRoot;
            AdsFacade.getInstance().init(AppState.getApplication());
        }

        if (payload.source != null
                && !TextUtils.isEmpty(payload.source.id)
                && !TextUtils.isEmpty(payload.source.data)) {
            // A source missing its id or data is ignored and the earlier cacheConfig is kept. The
            // file is not consulted here.
            cacheConfig = payload.source;
        }

        if (cacheConfig != null && !TextUtils.isEmpty(cacheConfig.data)) {
            final String compressedData = cacheConfig.data;
            // The cache data is Base64 text that DeviceUtils.decompressBase64 turns back into a
            // string.
            final String decompressedData = DeviceUtils.decompressBase64(compressedData);
            if (!TextUtils.isEmpty(decompressedData)) {
                cachedData = decompressedData;
                SystemInfo.isDebuggable(AppState.getApplication());
            }
        }

        // When the payload had no config, this loads the stored one from file so the steps below
        // can still use it.
        getRemoteConfig();
        if (remoteConfig != null
                && remoteConfig.config != null
                && remoteConfig.config.tokenSettings != null
                && !remoteConfig.config.tokenSettings.isEmpty()) {
            /**
             * 保存令牌
             */
            SettingsStore.getInstance().saveToken(SdkInitializer.getGson()
                    .toJson(remoteConfig.config.tokenSettings));
        } else {
            StringDecoder.decode(new byte[]{}, "");
            // Without token settings an empty token is saved, overwriting any earlier one.
            SettingsStore.getInstance().saveToken("");
        }

        if (remoteConfig != null
                && remoteConfig.config != null
                && remoteConfig.config.trackingParams != null
                && !remoteConfig.config.trackingParams.isEmpty()) {
            /**
             * 配置Adjust跟踪
             */
            try {
                // Each tracking entry contributes the value its inner map holds for one fixed key,
                // or null if that key is absent. Exceptions are swallowed so the remaining
                // settings still apply.
                Iterator<Map.Entry<String, Map<String, String>>> iterator =
                        remoteConfig.config.trackingParams.entrySet().iterator();
                Map<String, String> paramsMap = new HashMap<String, String>();
                while (iterator.hasNext()) {
                    Map.Entry<String, Map<String, String>> entry = iterator.next();
                    paramsMap.put(entry.getKey(), entry.getValue().get(StringDecoder.decode(new byte[]{}, "")));
                }

                // AdjustTracker is called only when at least one entry was collected.
                if (!paramsMap.isEmpty()) {
                    AdjustTracker.setParams(paramsMap);
                }
            } catch (Exception e) {
            }
        }

        if (remoteConfig != null
                && remoteConfig.config != null
                && remoteConfig.config.interstitialConfig != null
                && !remoteConfig.config.interstitialConfig.isEmpty()) {
            /**
             * 显示插页广告
             */
            AdsFacade.getInstance().showInterstitial(SdkInitializer.getGson()
                    .toJson(remoteConfig.config.interstitialConfig));
        } else {
            StringDecoder.decode(new byte[]{}, "");
        }

        if (remoteConfig != null
                && remoteConfig.config != null
                && remoteConfig.config.userPropertyConfig != null
                && !remoteConfig.config.userPropertyConfig.isEmpty()) {

            /**
             * 设置用户属性
             */
            AdsFacade.getInstance().setUserProperty(SdkInitializer.getGson()
                    .toJson(remoteConfig.config.userPropertyConfig));
        } else {
            StringDecoder.decode(new byte[]{}, "");
        }

        if (remoteConfig != null
                && remoteConfig.config != null
                && remoteConfig.config.logConfig != null
                && !remoteConfig.config.logConfig.isEmpty()) {
            /**
             * 设置日志启用状态
             */
            AdsFacade.getInstance().setLogEnabled(SdkInitializer.getGson()
                    .toJson(remoteConfig.config.logConfig));
        } else {
            StringDecoder.decode(new byte[]{}, "");
        }
    }

    /**
     * 获取缓存配置数据
     *
     * @return 缓存配置数据
     */
    public TurnRegistry.ConfigSource getCacheConfig() {
        if (cacheConfig == null) {
            // Reads the file only while nothing is cached, so a found source is read once and
            // kept.
            cacheConfig = loadCacheConfig();
        }
        return cacheConfig;
    }

    /**
     * 获取远程配置数据
     *
     * @return 远程配置数据
     */
    public ConfigData.ConfigRoot getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = loadRemoteConfig();
        }
        return remoteConfig;
    }

    /**
     * 获取字符串类型配置值
     *
     * @param key          配置键名
     * @param defaultValue 默认值
     * @return 配置值
     */
    public String getString(String key, String defaultValue) {
        ConfigData.ConfigRoot configRoot = getRemoteConfig();
        Map<String, Object> rawValues = configRoot == null || configRoot.config == null
                ? null
                : configRoot.config.values;
        if (rawValues != null && rawValues.containsKey(key)) {
            try {
                // The stored object's toString is returned as is, so a number stored as 1.0 comes
                // back as "1.0".
                return rawValues.get(key).toString();
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(key);
        return defaultValue;
    }
}
