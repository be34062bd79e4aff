package Ixdatia;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import bridge.MessageHandler;

import melleTo.EventBus;
import melleTo.EventType;

import app.util.Callback;

import cynoVel.ChannelConfig;

import settings_aiface.SettingsStore;

import zenviLix.AppState;
import zenviLix.CrashReporter;
import zenviLix.DebugLog;
import zenviLix.SdkInitializer;

import entity_aiface.ConfigResponse;
import entity_aiface.EventReportResponse;
import entity_aiface.ExposureResponse;
import entity_aiface.RecordResponse;
import entity_aiface.SubscribeResponse;

import event_aiface.EventBatch;
import event_aiface.TrackingResponse;

import listener.EventListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import message.BaseResponse;
import message.BridgeMessage;

import org.json.JSONObject;

import Sydavik.PageRecorder;

import garsaTra.PluginHub;

import data.records.RecordMixed;
import data.records.RecordStrings;
import data.records.RecordStringsShort;

import com.google.gson.reflect.TypeToken;

import request.EventReportRequest;
import request.ExposureRequest;
import request.RecordRequest;
import request.SubscribeRequest;

import gsxjipi_aiface.SessionEnder;

import bPmhcog_aiface.SocketBridge;

import garroMex.Analytics;

import util_aiface.DeviceUtils;

/**
 * SDK跟踪流程管理器
 */
public class TrackingManager implements EventListener, Callback {
    private static TrackingManager instance;
    private static String logTag = Strings.StringDecoder.decode(new byte[]{}, ""); // 设置TAG

    private final boolean enabled = false; // 固定为false，未被使用

    private final Map<String, RecordRequest.Entry> pendingRecords = new HashMap<>(); // 待发送的记录
    private ConfigResponse.Config response;
    private final List<EventBatch.Event> pendingEvents = new LinkedList<>(); // 未过期的事件
    private final Map<String, EventBatch.Event> eventsById = new HashMap<>(); // 按名称索引的事件

    /**
     * 将待发送的记录保存到本地
     */
    private void flushPending() {
        try {
            if (pendingRecords == null) {
                return; // 如果待发送的记录为null，直接返回
            }

            String json = SdkInitializer.getGson().toJson(pendingRecords); // 将待发送的记录转换为json
            if (TextUtils.isEmpty(json)) {
                return; // 如果json为空，直接返回
            }

            DeviceUtils.writeFile(AppState.getApplication(), Strings.StringDecoder.decode(new byte[]{}, ""), json, true); // 写入本地
            pendingRecords.clear(); // 清空待发送的记录
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 应用配置
     */
    private void applyConfig(String data) {
        BaseResponse conf = SdkInitializer.getGson().fromJson(data, ConfigResponse.class);
        if (conf.code != 0L) {
            Log.e(logTag, conf.message); // 如果配置错误，打印错误信息
            return;
        }
        Object data1 = conf.data;
        if (data1 == null) {
            return; // 如果配置数据为空，直接返回
        }

        response = (ConfigResponse.Config) data1; // 保存配置数据
        List<ConfigResponse.Item> countInfoDetailList = ((ConfigResponse.Config) data1).countList;
        List<ConfigResponse.Item> accessPageList = ((ConfigResponse.Config) data1).pageList;

        String[] countTypes = null;
        if (countInfoDetailList != null && countInfoDetailList.size() > 0) {
            countTypes = new String[countInfoDetailList.size()];

            for (int i = 0; i < countInfoDetailList.size(); i++) {
                if (countInfoDetailList.get(i).trackingCode != null) {
                    countTypes[i] = countInfoDetailList.get(i).trackingCode.value;
                }
            }
        }
        String[] accessPages = null;
        if (accessPageList != null && accessPageList.size() > 0) {
            accessPages = new String[accessPageList.size()];

            for (int i = 0; i < accessPageList.size(); i++) {
                if (accessPageList.get(i).trackingCode != null) {
                    accessPages[i] = accessPageList.get(i).trackingCode.value;
                }
            }
        }
        if (countTypes != null || accessPages != null) {
            PageRecorder.setConfigVersion("" + SettingsStore.getInstance().getVersion()); // 设置配置版本
            PageRecorder.setCodes(countTypes, accessPages); // 设置追踪码
        }

        PageRecorder.refresh();
        sendAllPending(); // 发送所有待发送的记录
    }

    /**
     * 处理返回信息
     */
    private void handleResponse(String data) {
        TrackingResponse resp = SdkInitializer.getGson().fromJson(data, TrackingResponse.class);
        if (resp.items != null) {
            Strings.StringDecoder.decode(new byte[]{}, "");
            HashSet<String> adIds = loadSubscriptions();
            List<RecordStrings> list = new LinkedList<>();
            for (TrackingResponse.Item ad : resp.items) {
                if (ad.type == 0x00000001) {
                    if (adIds.contains("" + ad.id)) {
                        new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(ad.id);
                        CrashReporter.reportOnce(Strings.StringDecoder.decode(new byte[]{}, "") + ad.id); // 上报错误信息
                        continue;
                    }

                    RecordStrings record = new RecordStrings();
                    record.name = ad.name;
                    record.code = "" + ad.id;
                    record.description = ad.description;

                    record.summary = ad.summary;
                    try {
                        JSONObject custom = new JSONObject(ad.params);
                        record.note = Base64.encodeToString(custom.toString().getBytes(), Base64.NO_WRAP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    list.add(record);
                } else if (ad.type == 0x00000003) {
                    Strings.StringDecoder.decode(new byte[]{}, "");

                    try {
                        JSONObject custom = new JSONObject(ad.params);
                        String adTrackingCode = custom.getJSONObject(Strings.StringDecoder.decode(new byte[]{}, "")).optString(Strings.StringDecoder.decode(new byte[]{}, ""));
                        if (pendingRecords != null) {
                            pendingRecords.remove(adTrackingCode); // 从待发送的记录中移除
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            Strings.StringDecoder.decode(new byte[]{}, "");
            PluginHub.getInstance().onBillingIapUnconsumedItemUpdated(list);
        } else {
            if (resp.type == 0x00000003) {
                Strings.StringDecoder.decode(new byte[]{}, "");
                try {
                    String adTrackingJson = SdkInitializer.getGson().toJson(resp.result.detail.content);
                    JSONObject adTrackingCode = new JSONObject(adTrackingJson);
                    String adTrackingCodeId = adTrackingCode.optString(Strings.StringDecoder.decode(new byte[]{}, ""));
                    if (pendingRecords != null) {
                        pendingRecords.remove(adTrackingCodeId); // 从待发送的记录中移除
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(resp.type);
            }
        }
    }

    /**
     * 加载本地保存的待发送记录
     */
    private void loadPending() {
        try {
            String json = DeviceUtils.readFile(AppState.getApplication(), Strings.StringDecoder.decode(new byte[]{}, ""), true); // 从本地读取json
            if (!TextUtils.isEmpty(json)) { // 如果json不为空，则将json转换为HashMap
                HashMap<String, RecordRequest.Entry> map = (HashMap<String, RecordRequest.Entry>) SdkInitializer.getGson().fromJson(json, new TypeToken<HashMap<String, RecordRequest.Entry>>() {
                }.getType()); // 将json转换为HashMap
                if (map == null || map.isEmpty()) {
                    return; // 如果map为空，直接返回
                }
                pendingRecords.putAll(map); // 将map的数据添加到pendingRecords中
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 订阅新的记录
     */
    private void subscribe(String id, boolean cacheFirst) {
        long adIdLong = -1;

        HashSet<String> adIds = loadSubscriptions(); // 加载所有订阅的记录
        if (cacheFirst && adIds.contains(id)) {
            return; // 如果cacheFirst为true且adIds包含id，则直接返回
        }
        try {
            adIdLong = Long.parseLong(id); // 将id转换为long类型
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adIdLong < 0) {
            Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, "")); // 如果adIdLong小于0，则打印错误信息并返回
            return;
        }

        adIds.add(id); // 将id添加到adIds中
        saveSubscriptions(adIds); // 保存adIds

        SubscribeRequest adTrackingInfoEntity = new SubscribeRequest();
        adTrackingInfoEntity.id = adIdLong;

        SocketBridge.getInstance().send(
                Strings.StringDecoder.decode(new byte[]{}, ""), // 发送订阅请求
                adTrackingInfoEntity,
                new MessageHandler() {
                    @Override
                    public void onMessage(BridgeMessage queueMsg) {
                        if (!TextUtils.isEmpty(queueMsg.body)) {
                            BaseResponse resp = SdkInitializer.getGson().fromJson(queueMsg.body, SubscribeResponse.class);
                            if (resp.code != 0L) {
                                Log.e(Strings.StringDecoder.decode(new byte[]{}, ""), resp.message); // 如果订阅错误，打印错误信息
                            }
                        }
                    }
                });

    }

    private long findRecordId(String code, boolean dynamic) {
        if (response == null) {
            return -1; // 如果配置为空，直接返回-1
        }
        List<ConfigResponse.Item> source = response.countList;
        if (dynamic == true) {
            source = response.pageList; // 如果dynamic为true，则使用页面列表
        }
        if (source == null || source.size() <= 0) {
            return -1; // 如果列表为空，直接返回-1
        }
        for (int i = 0; i < source.size(); i++) {
            ConfigResponse.Item ad = source.get(i);
            ConfigResponse.TrackingCode trackingCode = ad.trackingCode; // 获取追踪码
            if (trackingCode == null) {
                continue; // 如果追踪码为空，继续下一个
            }
            if (TextUtils.equals(trackingCode.value, code)) { // 如果追踪码的值与code相同，则返回ID
                return ad.id;
            }
        }
        return -1; // 如果没有找到ID，返回-1
    }

    /**
     * 加入事件队列
     */
    private void enqueueEvent(EventBatch.Event e) {
        if (e == null) {
            return; // 如果e为空，直接返回
        }
        synchronized (pendingEvents) {
            if (e.expireTime >= ElapsedTimer.getInstance().elapsed()) { // 如果e尚未过期
                pendingEvents.add(e); // 则加入到pendingEvents中
                DebugLog.logInfo(logTag, Strings.StringDecoder.decode(new byte[]{}, "") + e.name); // 打印日志
            } else {
                DebugLog.logInfo(logTag, Strings.StringDecoder.decode(new byte[]{}, "") + e.name); // 打印日志
            }
        }
    }

    /**
     * 会话状态变更
     */
    private void handleStatus(SessionEnder.State status) {
        if (status == SessionEnder.State.READY) {
            requestConfig(); // 请求配置
        }
    }

    /**
     * 处理批量事件
     */
    private void handleEventBatch(String data) {
        EventBatch resp = SdkInitializer.getGson().fromJson(data, EventBatch.class);
        if (resp != null && resp.events != null) { // 如果events不为空
            List<RecordMixed> list = new LinkedList<>();
            for (EventBatch.Event e : resp.events) { // 遍历events
                RecordMixed trackRecord = new RecordMixed();
                trackRecord.name = e.name;
                trackRecord.description = "" + e.id;
                trackRecord.summary = e.category;
                trackRecord.timestamp = e.expireTime;
                trackRecord.tag = e.tag;
                try {
                    JSONObject custom = new JSONObject(e.params);
                    trackRecord.label = Base64.encodeToString(custom.toString().getBytes(), Base64.NO_WRAP);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                list.add(trackRecord);

                eventsById.put(e.name, e); // 将e放入eventsById中
                enqueueEvent(e); // 加入到pendingEvents中
            }
            Strings.StringDecoder.decode(new byte[]{}, "");
            PluginHub.getInstance().onBillingSubscribeUpdated(list);
        }

    }

    /**
     * 发送数据
     */
    private void sendRecord(String data, String code) {
        Strings.StringDecoder.decode(new byte[]{}, "");

        Analytics.trackCounter(Strings.StringDecoder.decode(new byte[]{}, ""), 1, true); // 统计数据

        try {
            RecordRequest.Entry adTrackingABCEntry = new RecordRequest.Entry();
            adTrackingABCEntry.data = data;
            adTrackingABCEntry.code = code;
            adTrackingABCEntry.packageName = AppState.getApplication().getPackageName(); // 设置包名

            String pendingKey = null;
            try {
                JSONObject dataJson = new JSONObject(data);
                pendingKey = dataJson.optString(Strings.StringDecoder.decode(new byte[]{}, ""), "");
                String adTrackingCode = dataJson.optString(Strings.StringDecoder.decode(new byte[]{}, ""), "");

                if (!TextUtils.isEmpty(pendingKey)) {
                    pendingRecords.put(pendingKey, adTrackingABCEntry);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            RecordRequest adTC = new RecordRequest();
            adTC.entry = adTrackingABCEntry;

            final String pendingKeyFinal = pendingKey;
            if (SocketBridge.getInstance().send(
                    Strings.StringDecoder.decode(new byte[]{}, ""),
                    adTC,
                    new MessageHandler() {
                        @Override
                        public void onMessage(BridgeMessage queueMsg) {
                            if (!TextUtils.isEmpty(queueMsg.body)) {
                                BaseResponse resp = SdkInitializer.getGson().fromJson(queueMsg.body, RecordResponse.class);
                                if (resp.code != 0L) {
                                    Log.e(Strings.StringDecoder.decode(new byte[]{}, ""), resp.message); // 如果发送错误，打印错误信息
                                } else {
                                    Analytics.trackCounter(Strings.StringDecoder.decode(new byte[]{}, ""), 1, true); // 统计数据
                                    if (!TextUtils.isEmpty(pendingKeyFinal)) {
                                        pendingRecords.remove(pendingKeyFinal);
                                    }
                                }
                            }
                        }
                    })) {
                Analytics.trackCounter(Strings.StringDecoder.decode(new byte[]{}, ""), 1, true); // 统计数据
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存订阅记录
     */
    private void saveSubscriptions(HashSet<String> ids) {
        try {
            DeviceUtils.writeFile(AppState.getApplication(), Strings.StringDecoder.decode(new byte[]{}, ""),
                    SdkInitializer.getGson().toJson(ids), true);
        } catch (Exception e) {
        }
    }

    /**
     * 加载订阅记录
     */
    private HashSet<String> loadSubscriptions() {
        try {
            String json = DeviceUtils.readFile(AppState.getApplication(), Strings.StringDecoder.decode(new byte[]{}, ""), true); // 从本地读取json
            HashSet<String> vals = (HashSet<String>) SdkInitializer.getGson().fromJson(json, new TypeToken<Set<String>>() {
            }.getType()); // 将json转换为HashSet

            if (vals == null) {
                vals = new HashSet<>();
            }
            return vals;
        } catch (Exception e) {
        }
        return new HashSet<>();
    }

    /**
     * 单例模式
     */
    public static TrackingManager getInstance() {
        if (instance == null) {
            instance = new TrackingManager();
        }
        return instance;
    }

    private void purgeExpired() {
        try {
            if (pendingEvents.size() <= 0) {
                return; // 如果pendingEvents为空，直接返回
            }
            boolean flag = false;
            Iterator<EventBatch.Event> itr = pendingEvents.iterator();
            while (itr.hasNext()) { // 遍历pendingEvents
                EventBatch.Event e = itr.next(); // 获取e
                if (e.expireTime < ElapsedTimer.getInstance().elapsed()) {
                    flag = true; // 标记有过期事件
                    itr.remove(); // 从pendingEvents中移除e
                }
            }
            if (flag) {
                PageRecorder.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendAllPending() {
        if (pendingRecords == null || pendingRecords.isEmpty()) {
            return; // 如果待发送的记录为空，直接返回
        }

        Map<String, RecordRequest.Entry> sending = new HashMap<>(pendingRecords); // 复制待发送的记录

        Iterator<Map.Entry<String, RecordRequest.Entry>> itr = sending.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, RecordRequest.Entry> entry = itr.next();
            pendingRecords.remove(entry.getKey()); // 从待发送的记录中移除
            RecordRequest.Entry abcEntry = entry.getValue(); // 获取记录
            Strings.StringDecoder.decode(new byte[]{}, "");
            sendRecord(abcEntry.data, abcEntry.code); // 发送记录
            itr.remove(); // 从副本中移除
        }
    }

    /**
     * 请求配置
     */
    private void requestConfig() {
        ChannelConfig tags = new ChannelConfig();
        List<String> list = new LinkedList<>();
        list.add(Strings.StringDecoder.decode(new byte[]{}, ""));
        list.add(Strings.StringDecoder.decode(new byte[]{}, ""));
        tags.tags = list;
        SocketBridge.getInstance().send(Strings.StringDecoder.decode(new byte[]{}, ""), tags, new MessageHandler() {
            @Override
            public void onMessage(BridgeMessage queueMsg) {
                if (!TextUtils.isEmpty(queueMsg.body)) {
                    applyConfig(queueMsg.body); // 应用配置
                }
            }
        });
    }

    /**
     * 处理事件
     */
    private void handleEvent(String data) {
        Strings.StringDecoder.decode(new byte[]{}, "");
        DebugLog.logDebug(logTag, Strings.StringDecoder.decode(new byte[]{}, "") + data);
        try {
            JSONObject dataObj = new JSONObject(data);
            String name = dataObj.getString(Strings.StringDecoder.decode(new byte[]{}, ""));
            if (eventsById != null && !eventsById.isEmpty()) {
                EventBatch.Event event = eventsById.get(name);
                if (event != null && event.expireTime >= ElapsedTimer.getInstance().elapsed()) {
                    Strings.StringDecoder.decode(new byte[]{}, "");
                    enqueueEvent(event);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Analytics.trackCounter(Strings.StringDecoder.decode(new byte[]{}, ""), 1, true); // 统计数据
        EventReportRequest rpt = new EventReportRequest();
        rpt.payload = new EventReportRequest.Payload();
        rpt.payload.data = data;

        if (SocketBridge.getInstance().send(
                Strings.StringDecoder.decode(new byte[]{}, ""),
                rpt,
                new MessageHandler() {
                    @Override
                    public void onMessage(BridgeMessage queueMsg) {
                        if (!TextUtils.isEmpty(queueMsg.body)) {
                            BaseResponse abcInfo = SdkInitializer.getGson().fromJson(queueMsg.body, EventReportResponse.class);
                            if (abcInfo.code != 0L) // 如果上报事件错误，打印错误信息
                            {
                                Log.e(Strings.StringDecoder.decode(new byte[]{}, ""), abcInfo.message);
                            } else {
                                Analytics.trackCounter(Strings.StringDecoder.decode(new byte[]{}, ""), 1, true); // 统计数据
                            }
                        }
                    }
                })) {
            Analytics.trackCounter(Strings.StringDecoder.decode(new byte[]{}, ""), 1, true); // 统计数据
        }
    }

    @Override
    public void onEvent(EventType eventType, Object obj) {
        switch (eventType) {
            case MESSAGE:
                BridgeMessage queueMsg = (BridgeMessage) obj;
                try {
                    String operator = queueMsg.action;
                    if (operator.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        handleResponse(queueMsg.body);
                    } else if (operator.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        handleEventBatch(queueMsg.body);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.reportOnce(Strings.StringDecoder.decode(new byte[]{}, "") + e.getMessage());
                }
                break;
            case SESSION_STATE:
                handleStatus((SessionEnder.State) obj);
                break;
            case TICK:
                purgeExpired(); // 清理过期的事件
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(String f, String t) {
        Strings.StringDecoder.decode(new byte[]{}, "");
        sendRecord(f, t);
    }

    @Override
    public void onCode(int code) {
    }

    @Override
    public void onError(String data) {
        Strings.StringDecoder.decode(new byte[]{}, "");
        try {
            handleEvent(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDone() {
        if (response != null) {
            if (response.countList != null) {
                List<RecordStringsShort> list = new LinkedList<>();
                for (ConfigResponse.Item ad : response.countList) {
                    String val = null;
                    if (ad.trackingCode != null) {
                        val = PageRecorder.getRecord(ad.trackingCode.value);
                    }
                    if (TextUtils.isEmpty(val)) {
                        continue;
                    }
                    RecordStringsShort record = new RecordStringsShort();
                    record.name = ad.trackingCode.value;
                    record.description = val;
                    record.summary = PageRecorder.getSummary(record.name);
                    record.value = Strings.StringDecoder.decode(new byte[]{}, "");
                    list.add(record);
                }
                PluginHub.getInstance().onBillingIapItemDetails(list);
            }

            if (response.pageList != null) {
                List<RecordStringsShort> list = new LinkedList<>();
                for (ConfigResponse.Item ad : response.pageList) {
                    String val = null;
                    if (ad.trackingCode != null) {
                        val = PageRecorder.getRecord(ad.trackingCode.value);
                    }
                    if (TextUtils.isEmpty(val)) {
                        continue;
                    }
                    RecordStringsShort record = new RecordStringsShort();
                    record.name = ad.trackingCode.value;
                    record.description = val;
                    record.summary = PageRecorder.getSummary(record.name);
                    record.value = Strings.StringDecoder.decode(new byte[]{}, "");
                    list.add(record);
                }
                PluginHub.getInstance().onBillingSubscribeItemDetails(list);
            }
        }
    }

    /**
     * 订阅新的记录
     */
    public void subscribeIfNew(String adId) {
        subscribe(adId, true); // 已订阅过的id直接跳过
    }

    public boolean isReady() {
        return PageRecorder.isReady();
    }

    /**
     * 保存待发送的记录
     */
    public void onActivityPaused(Activity act) {
        flushPending();
    }

    /**
     * 上报追踪码对应的曝光事件
     */
    public void reportExposure(String trackCode, String id) {
        boolean isSharedLink = PageRecorder.isPageCode(trackCode);

        String storeType = Strings.StringDecoder.decode(new byte[]{}, "");
        if (isSharedLink) {
            storeType = Strings.StringDecoder.decode(new byte[]{}, "");
        }

        long activiId = findRecordId(trackCode, isSharedLink);
        if (activiId < 0) {
            Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, "")); // 如果activiId小于0，则打印错误信息并返回
            return;
        }

        ExposureRequest action = new ExposureRequest();
        action.recordId = activiId;
        if (!TextUtils.isEmpty(id)) {
            action.extra = id; // 如果id不为空，则设置到请求中
        }
        SocketBridge.getInstance().send(storeType, action, new MessageHandler() {
            @Override
            public void onMessage(BridgeMessage queueMsg) {
                if (!TextUtils.isEmpty(queueMsg.body)) {
                    BaseResponse abrInfo = SdkInitializer.getGson().fromJson(queueMsg.body, ExposureResponse.class);
                    if (abrInfo.code != 0L) // 如果上报事件错误，打印错误信息
                    {
                        Log.e(Strings.StringDecoder.decode(new byte[]{}, ""), abrInfo.message);
                        return;
                    }
                    if (abrInfo.data == null) {
                        return; // 如果返回数据为空，直接返回
                    }
                    PageRecorder.markExposed(trackCode);
                }
            }
        });
    }

    /**
     * 恢复本地保存的待发送记录
     */
    public void onActivityResumed(Activity act) {
        loadPending(); // 加载所有待发送的信息
    }

    /**
     * 初始化并注册事件
     */
    public void register(Activity act) {
        PageRecorder.init(act, this);

        EventBus.getInstance().register(this, EventType.CONNECTION);
        EventBus.getInstance().register(this, EventType.MESSAGE);
        EventBus.getInstance().register(this, EventType.SESSION_STATE);
        EventBus.getInstance().register(this, EventType.TICK);
        SocketBridge.getInstance().connect();
    }

    public void onDestroy() {
    }

}
