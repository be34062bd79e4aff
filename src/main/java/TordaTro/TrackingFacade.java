/*
 * Routes the app's analytics, page tracking, config reads, device state and activity lifecycle
 * callbacks through one shared object to several SDK helpers. The choice between the "new" and
 * "old" SDK paths comes from useNewSdk(), which is asked again on every call. Only page recording,
 * SDK initialisation and activity stop act differently on the two paths; the other methods make
 * the same calls on either path. Lifecycle events go through postEvent, which builds a JSON
 * payload for Analytics.trackJson. initPlatform stores the Application in AppState, and
 * reportDeviceInfo later reads it back from there.
 */
package TordaTro;

import Strings.StringDecoder;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import garroMex.Analytics;

import zenviLix.AdsManager;
import zenviLix.AdjustTracker;
import zenviLix.AdConfig;
import zenviLix.AppState;
import zenviLix.CrashReporter;
import seltera.turn.NewPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计 facade - 封装所有统计/上报逻辑
 * 根据 useNewSdk() 选择新/旧 SDK
 */
public class TrackingFacade {

  /**
   * Eagerly built when the class loads, and the private constructor allows no other instance, so
   * every caller shares this object.
   */
  private static final TrackingFacade instance = new TrackingFacade();
  private long startTime = System.currentTimeMillis();
  private int resumeCount = 0;

  private TrackingFacade() {
  }

  private boolean isDebugMode() {
    return AppState.isDebug();
  }

  /**
   * Puts the event name under one key, optionally adds the elapsed time and the debug marker, and
   * sends the object to Analytics.trackJson. Any exception from building or sending is printed and
   * dropped, so a failed report never reaches the lifecycle code that called it.
   */
  private void postEvent(String event, long elapsed, boolean debug) {
    try {
      JSONObject payload = new JSONObject();
      payload.put(StringDecoder.decode(new byte[]{}, ""), event);
      // 只附带 0 ~ 120 秒之间的耗时
      if (elapsed > 0L && elapsed < 120000L) {
        // Both bounds are exclusive. An elapsed time of 45000 is attached, but 0, the -1 that
        // reportExit passes, and 130000 are all left out of the payload.
        payload.put(StringDecoder.decode(new byte[]{}, ""), elapsed);
      }
      // The marker appears only when debug is true, so a missing key means the report was not made
      // in debug mode.
      if (debug) {
        payload.put(StringDecoder.decode(new byte[]{}, ""), true);
      }
      Analytics.trackJson(StringDecoder.decode(new byte[]{}, ""), payload);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static TrackingFacade getInstance() {
    return instance;
  }

  // ==================== 统计事件 ====================

  public void reportStart() {
    // The start, resume, pause, stop and duration reporters share this pattern: read the time
    // since launch from AppState and post one event carrying the current debug state.
    long elapsed = AppState.getElapsedSinceLaunch();
    postEvent(StringDecoder.decode(new byte[]{}, ""), elapsed, isDebugMode());
  }

  public void reportResume() {
    resumeCount++;
    long elapsed = AppState.getElapsedSinceLaunch();
    postEvent(StringDecoder.decode(new byte[]{}, ""), elapsed, isDebugMode());
  }

  public void reportPause() {
    long elapsed = AppState.getElapsedSinceLaunch();
    postEvent(StringDecoder.decode(new byte[]{}, ""), elapsed, isDebugMode());
  }

  public void reportStop() {
    long elapsed = AppState.getElapsedSinceLaunch();
    postEvent(StringDecoder.decode(new byte[]{}, ""), elapsed, isDebugMode());
  }

  public void reportExit() {
    // Debug mode is read once so that both exit events carry the same flag. The -1 keeps the
    // elapsed field out of both payloads.
    boolean debug = isDebugMode();
    postEvent(StringDecoder.decode(new byte[]{}, ""), -1L, debug);
    postEvent(StringDecoder.decode(new byte[]{}, ""), -1L, debug);
  }

  public void onAppExit() {
    if (useNewSdk()) {
      // Both paths flush Analytics.
      Analytics.flush();
    } else {
      Analytics.flush();
    }
  }

  public void reportDuration() {
    long elapsed = AppState.getElapsedSinceLaunch();
    postEvent(StringDecoder.decode(new byte[]{}, ""), elapsed, isDebugMode());
  }

  // ==================== 页面追踪 ====================

  public void reportPage(String page) {
    // Passes an empty title. Only the old-SDK path ever forwards a title.
    reportPageWithTitle(page, "");
  }

  public void reportPageWithTitle(String page, String title) {
    // The new path records only the page name through PageRecorder and drops the title. The old
    // path gives both the name and the title to SdkClient.trackPage.
    if (useNewSdk()) {
      Sydavik.PageRecorder.recordPage(page);
    } else {
      newsdk.SdkClient.getInstance().trackPage(page, title);
    }
  }

  // ==================== 事件统计 ====================

  public void reportEvent(int id, String channel, String data) {
    // The channel is always stored, even when it is null, because HashMap accepts null values. The
    // data is added only when it is non-empty, so reportEvent(7, "x", "") sends a map with one
    // entry.
    if (useNewSdk()) {
      Map<String, String> params = new HashMap<>();
      params.put(StringDecoder.decode(new byte[]{}, ""), channel);
      if (!TextUtils.isEmpty(data)) {
        params.put(StringDecoder.decode(new byte[]{}, ""), data);
      }
      reportEventMap(id, params);
    } else {
      Map<String, String> params = new HashMap<>();
      params.put(StringDecoder.decode(new byte[]{}, ""), channel);
      if (!TextUtils.isEmpty(data)) {
        params.put(StringDecoder.decode(new byte[]{}, ""), data);
      }
      reportEventMap(id, params);
    }
  }

  public void reportEventMap(int id, Map<String, String> params) {
    if (useNewSdk()) {
      // Either path sends the event to the EventTracker singleton.
      newsdk.EventTracker.getInstance().trackEvent(id, params);
    } else {
      newsdk.EventTracker.getInstance().trackEvent(id, params);
    }
  }

  // ==================== 标签 ====================

  public void setTag(String tag) {
    // Either path sets the tag on the SdkClient singleton.
    if (useNewSdk()) {
      newsdk.SdkClient.getInstance().setTag(tag);
    } else {
      newsdk.SdkClient.getInstance().setTag(tag);
    }
  }

  // ==================== 用户/页面属性 ====================

  public void setIdList(List<Integer> ids) {
    if (useNewSdk()) {
      // This setter and the ones below forward unchanged to the EventTracker singleton, whichever
      // path is chosen.
      newsdk.EventTracker.getInstance().setIdList(ids);
    } else {
      newsdk.EventTracker.getInstance().setIdList(ids);
    }
  }

  public void setValue(int index, String value) {
    if (useNewSdk()) {
      newsdk.EventTracker.getInstance().setValue(index, value);
    } else {
      newsdk.EventTracker.getInstance().setValue(index, value);
    }
  }

  public void setUserId(String userId) {
    if (useNewSdk()) {
      newsdk.EventTracker.getInstance().setUserId(userId);
    } else {
      newsdk.EventTracker.getInstance().setUserId(userId);
    }
  }

  public void setScreenName(String screenName) {
    if (useNewSdk()) {
      newsdk.EventTracker.getInstance().setScreenName(screenName);
    } else {
      newsdk.EventTracker.getInstance().setScreenName(screenName);
    }
  }

  // ==================== 配置 ====================

  public boolean hasConfig(String key) {
    if (useNewSdk()) {
      // The config accessors in this section all read the NewPrefs singleton on either path. Any
      // defaultValue handling is left to NewPrefs.
      return NewPrefs.getInstance().hasKey(key);
    }
    return NewPrefs.getInstance().hasKey(key);
  }

  public boolean getConfigBoolean(String key, boolean defaultValue) {
    if (useNewSdk()) {
      return NewPrefs.getInstance().getBooleanWithDefault(key, defaultValue);
    }
    return NewPrefs.getInstance().getBooleanWithDefault(key, defaultValue);
  }

  public float getConfigFloat(String key, float defaultValue) {
    if (useNewSdk()) {
      return NewPrefs.getInstance().getFloatWithDefault(key, defaultValue);
    }
    return NewPrefs.getInstance().getFloatWithDefault(key, defaultValue);
  }

  public float getConfigFloatValue() {
    if (useNewSdk()) {
      return NewPrefs.getInstance().getBaseFloat();
    }
    return NewPrefs.getInstance().getBaseFloat();
  }

  public String getConfigString(String key, String defaultValue) {
    if (useNewSdk()) {
      return NewPrefs.getInstance().getString(key, defaultValue);
    }
    return NewPrefs.getInstance().getString(key, defaultValue);
  }

  public String getAppId() {
    if (useNewSdk()) {
      // The app id and name both come from the AppInfo singleton on either path.
      return newconfig.AppInfo.getInstance().getId();
    }
    return newconfig.AppInfo.getInstance().getId();
  }

  public String getAppName() {
    if (useNewSdk()) {
      return newconfig.AppInfo.getInstance().getName();
    }
    return newconfig.AppInfo.getInstance().getName();
  }

  // ==================== 设备/SDK注册 ====================

  public void reportDeviceInfo() {
    if (useNewSdk()) {
      // Posts a DEVICE_INFO event whose payload is built from the Application held in AppState,
      // which initPlatform sets.
      newevents.EventDispatcher.getInstance().post(
          newevents.EventKeys.DEVICE_INFO,
          util_aiface.DeviceUtils.buildDeviceInfo(AppState.getApplication()));
    } else {
      newevents.EventDispatcher.getInstance().post(
          newevents.EventKeys.DEVICE_INFO,
          util_aiface.DeviceUtils.buildDeviceInfo(AppState.getApplication()));
    }
  }

  public void initSdk(android.app.Application app) {
    // One of the real splits: the new path calls Analytics.init(app), while the old path calls
    // Analytics.initialize with the app and a decoded string.
    if (useNewSdk()) {
      Analytics.init(app);
    } else {
      Analytics.initialize(app, StringDecoder.decode(new byte[]{}, ""));
    }
  }

  public void initPlatform(android.app.Application app) {
    // Stores the Application in AppState, where reportDeviceInfo reads it back.
    AppState.setApplication(app);
  }

  // ==================== SDK 状态 ====================

  public boolean isReady() {
    if (useNewSdk()) {
      // Readiness is taken from SdkClient on either path.
      return newsdk.SdkClient.getInstance().isReady();
    }
    return newsdk.SdkClient.getInstance().isReady();
  }

  public String getDeviceId() {
    if (useNewSdk()) {
      // The device id, refresh, level and availability methods all delegate to the DeviceState
      // singleton.
      return newconfig.DeviceState.getInstance().getDeviceId();
    }
    return newconfig.DeviceState.getInstance().getDeviceId();
  }

  public void refreshDeviceState() {
    if (useNewSdk()) {
      newconfig.DeviceState.getInstance().refresh();
    } else {
      newconfig.DeviceState.getInstance().refresh();
    }
  }

  public float getDeviceLevel() {
    if (useNewSdk()) {
      return newconfig.DeviceState.getInstance().getLevel();
    }
    return newconfig.DeviceState.getInstance().getLevel();
  }

  public boolean isDeviceAvailable() {
    if (useNewSdk()) {
      return newconfig.DeviceState.getInstance().isAvailable();
    }
    return newconfig.DeviceState.getInstance().isAvailable();
  }

  public void flush() {
    if (useNewSdk()) {
      Analytics.flush();
    } else {
      Analytics.flush();
    }
  }

  public long getSessionTime() {
    if (useNewSdk()) {
      // Returns the same time since launch that the reporters attach, but unfiltered: the 120000
      // bound in postEvent does not apply here.
      return AppState.getElapsedSinceLaunch();
    }
    return AppState.getElapsedSinceLaunch();
  }

  // ==================== Activity 生命周期 ====================

  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedState) {
    if (useNewSdk()) {
      newsdk.SdkClient.getInstance().onActivityCreated(activity);
    } else {
      newsdk.SdkClient.getInstance().onActivityCreated(activity);
    }
  }

  public void onActivityStarted(@NonNull Activity activity) {
    if (useNewSdk()) {
      // Posts ACTIVITY_START with a null payload, then notifies CrashReporter and AdjustTracker,
      // and calls SdkClient last.
      newevents.EventDispatcher.getInstance().post(
          newevents.EventKeys.ACTIVITY_START, null);
      CrashReporter.onResume(activity);
      AdjustTracker.onResume();
      AdsManager.onActivityStopped(activity);
      newsdk.SdkClient.getInstance().onActivityStarted(activity);
    } else {
      newevents.EventDispatcher.getInstance().post(
          newevents.EventKeys.ACTIVITY_START,
          null);
      CrashReporter.onResume(activity);
      AdjustTracker.onResume();
      AdsManager.onActivityStopped(activity);
      newsdk.SdkClient.getInstance().onActivityStarted(activity);
    }
  }

  public void onActivityStopped(@NonNull Activity activity) {
    if (useNewSdk()) {
      // Only the new-SDK path also calls PageRecorder.recordStop, after AdjustTracker.onPause.
      // This means the page recorder sees activity stops only while useNewSdk() is true.
      newevents.EventDispatcher.getInstance().post(
          newevents.EventKeys.ACTIVITY_STOP, null);
      CrashReporter.onPause(activity);
      AdjustTracker.onPause();
      Sydavik.PageRecorder.recordStop(activity);
      AdsManager.onActivityStopped(activity);
      newsdk.SdkClient.getInstance().onActivityStopped(activity);
    } else {
      newevents.EventDispatcher.getInstance().post(
          newevents.EventKeys.ACTIVITY_STOP,
          null);
      CrashReporter.onPause(activity);
      AdjustTracker.onPause();
      AdsManager.onActivityStopped(activity);
      newsdk.SdkClient.getInstance().onActivityStopped(activity);
    }
  }

  public void onActivityResumed(@NonNull Activity activity) {
    if (useNewSdk()) {
      // Either path records the resumed activity in PageRecorder. This is the counterpart of
      // recordStop in onActivityStopped.
      Sydavik.PageRecorder.recordActivity(activity);
    } else {
      Sydavik.PageRecorder.recordActivity(activity);
    }
  }

  public void onActivityPaused() {
  }

  public void onActivityDestroyed(@NonNull Activity activity) {
    // Destruction is reported to SdkClient through its onActivityStopped call.
    newsdk.SdkClient.getInstance().onActivityStopped(activity);
  }

  /**
   * The remote config's raw values as JSON text, "" when there are none.
   */
  public String getString() {
    Map<String, Object> values = NewPrefs.getInstance().getRawValues();
    // A null map gives empty text, while an empty map gives "{}". new JSONObject(Map) turns the
    // entries into JSON values before they are serialised.
    return values == null ? "" : new JSONObject(values).toString();
  }

  // ==================== 其它上报 ====================

  public void reportEventWithFlag(String type, boolean flag, String source, String member) {
    // Skips the SDK switch entirely and hands all four arguments to ConfigStore.record.
    ConfigStore.getInstance().record(type, flag, source, member);
  }

  // ==================== SDK 类型判断 ====================

  /**
   * 判断是否使用新SDK
   */
  public boolean useNewSdk() {
    // The channel match is not cached. If AdConfig's answer changes during a session, later calls
    // switch paths, so one page could be recorded through PageRecorder and the next through
    // SdkClient.trackPage.
    return AdConfig.isChannelMatch();
  }

  // ==================== 基础 ====================

  public void release() {
  }

}
