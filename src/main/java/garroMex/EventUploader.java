/*
 * Buffers analytics events in memory and posts them in batches as JSON to a host read from shared
 * preferences, with the HTTP work done on a dedicated HandlerThread. Lifecycle callbacks,
 * setActive, onDataLoaded and a one-minute timer all call requestFlush, which queues message 1 on
 * the worker handler; the handler runs flushEvents. flushEvents first syncs the sequence counter
 * with the server, then drains pendingEvents into uploadBatch. Each event gets a sequence number
 * above maxSequence on its first send. The server reply raises maxSequence and can send rejected
 * events back to the head of the queue.
 */
package garroMex;

import android.content.Context;
import app.system.SystemInfo;
import cybeLia.AppContext;
import android.net.Uri;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.json.JsonProvider;

import app.helper.LifecycleCallbacks;
import app.helper.AppHelper;
import app.prefs.SharedPrefsHelper;
import app.helper.AppSettings;

import app.net.HttpUtils;

import zenviLix.DebugLog;
import jalmebex.AnalyticsTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class EventUploader implements LifecycleCallbacks {
    private final static String logTag = StringResolver.StringDecoder.decode(new byte[]{}, "");
    /**
     * Queue of unsent events, guarded by locking on the list itself; new events go to the tail,
     * and re-queued ones go back to the head so they stay ahead of newer events.
     */
    private final List<LogEntry> pendingEvents = new LinkedList<>();
    /**
     * While false, flushEvents takes nothing from the queue, so events just accumulate; setActive
     * toggles it.
     */
    private boolean uploadEnabled = true;
    private final Map<String, List<LogEntry>> eventsByType = new HashMap<>();                // 事件集合
    /**
     * Number of events added since the last count-triggered flush; it is changed outside any lock.
     */
    private int pendingCount = 0;
    /**
     * Serializes the whole drain-and-upload step so that two flushes cannot number or send events
     * at the same time.
     */
    private final Object flushLock = new Object();
    /**
     * Becomes true only after a successful sequence sync; until then every flush only attempts the
     * sync.
     */
    private boolean timeSynced = false;
    private HandlerThread workerThread;
    private android.os.Handler workerHandler;
    private final Context appContext;
    /**
     * Runs on the AppContext handler: it requests a flush and then reschedules itself, so flushes
     * repeat once a minute until the callback is removed.
     */
    private final Runnable flushTask = new Runnable() {
        @SuppressWarnings("CatchMayIgnoreException")
        @Override
        public void run() {
            requestFlush();
            scheduleFlush();
        }
    };
    private boolean debuggable = false;
    long retryMode = 0;
    int retryCount = 0;

    /**
     * Highest sequence number known locally or reported by the server; it only grows, through
     * updateMaxSequence.
     */
    private long maxSequence = 0;                // 最大序号
    /**
     * Strictly increasing millisecond value sent with each batch.
     */
    private long lastTimestamp = System.currentTimeMillis();            // 上次上报时间

    @SuppressWarnings("CatchMayIgnoreException")
    private String buildQueryUrl(String endpoint, String params) {
        String result = "";                    // 上报url
        try {
            //取配置的主机地址
            String baseUrl = SharedPrefsHelper.getString(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[]{}, ""), "");
            if (DebugLog.isEnabled()) {
                new StringBuilder().append(StringResolver.StringDecoder.decode(new byte[]{}, "")).append(baseUrl);
            }

            //拼接查询url
            Uri baseUri = Uri.parse(baseUrl);
            String scheme = baseUri.getScheme();
            String host = baseUri.getHost();
            String path = baseUri.getPath();
            String queryPart = baseUri.getQuery();
            if (!TextUtils.isEmpty(params)) {
                // An empty base query, or one equal to the decoded value, is replaced outright by
                // params; otherwise the two are joined with a separator.
                if (TextUtils.isEmpty(queryPart) || TextUtils.equals(queryPart, StringResolver.StringDecoder.decode(new byte[]{}, ""))) {
                    queryPart = params;
                } else {
                    queryPart = queryPart + StringResolver.StringDecoder.decode(new byte[]{}, "") + params;
                }
            }
            if (DebugLog.isEnabled()) {
                new StringBuilder().append(StringResolver.StringDecoder.decode(new byte[]{}, "")).append(scheme)
                        .append(StringResolver.StringDecoder.decode(new byte[]{}, "")).append(host)
                        .append(StringResolver.StringDecoder.decode(new byte[]{}, "")).append(path)
                        .append(StringResolver.StringDecoder.decode(new byte[]{}, "")).append(queryPart);
            }
            // isEmpty also covers a null path, so charAt is reached only when there is at least
            // one character; for example, a stored path "/api/" becomes "/api" before the endpoint
            // is appended.
            if (!TextUtils.isEmpty(path) && path.length() > 0 && path.charAt(path.length() - 1) == '/') {
                path = path.substring(0, path.length() - 1);
            }
            // The query separator is added only when there is a query part, so an empty query
            // leaves no dangling separator.
            result = scheme + StringResolver.StringDecoder.decode(new byte[]{}, "") + host + path + endpoint + (TextUtils.isEmpty(queryPart) ? "" : StringResolver.StringDecoder.decode(new byte[]{}, "") + queryPart);
            if (DebugLog.isEnabled()) {
                new StringBuilder().append(StringResolver.StringDecoder.decode(new byte[]{}, "")).append(endpoint)
                        .append(StringResolver.StringDecoder.decode(new byte[]{}, "")).append(result);
            }
        } catch (Exception ex) {
        }

        return result;
    }

    /**
     * 构造事件上报url。
     */
    private String buildUploadUrl(String param) {
        // Upload URL: a fixed endpoint, with the params passed through unchanged; uploadBatch
        // passes "", so only the stored base query remains.
        return buildQueryUrl(StringResolver.StringDecoder.decode(new byte[]{}, ""), param);
    }

    /**
     * 构造同步请求url。
     */
    private String buildReportUrl(String param) {
        // Sync URL: a different fixed endpoint with the uid, message-id and time params built by
        // syncServerTime.
        return buildQueryUrl(StringResolver.StringDecoder.decode(new byte[]{}, ""), param);
    }

    /**
     * 同步服务器时间
     */
    @SuppressWarnings("CatchMayIgnoreException")
    private void syncServerTime() {
        if (timeSynced) {
            return;
        }

        try {
            //拼接查询
            String params = StringResolver.StringDecoder.decode(new byte[]{}, "") + AppSettings.getUid() + StringResolver.StringDecoder.decode(new byte[]{}, "") + AppSettings.getMsgId() + StringResolver.StringDecoder.decode(new byte[]{}, "") + System.currentTimeMillis();
            String url = buildReportUrl(params);

            //发起请求
            String result = HttpUtils.getString(url);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                long ret = jsonObject.getLong(StringResolver.StringDecoder.decode(new byte[]{}, ""));
                if (ret == 0) {
                    JSONObject data = jsonObject.getJSONObject(StringResolver.StringDecoder.decode(new byte[]{}, ""));
                    long lastSequence = data.getLong(StringResolver.StringDecoder.decode(new byte[]{}, ""));
                    updateMaxSequence(lastSequence);

                    timeSynced = true;
                    // The flush that called this method returns without uploading, so a new flush
                    // is queued to send the waiting events now that sequences are known.
                    requestFlush();
                    new StringBuilder().append(StringResolver.StringDecoder.decode(new byte[]{}, "")).append(lastSequence);
                } else {
                    try {
                        AnalyticsTracker.recordEvent(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[]{}, "") + ret);
                    } catch (Exception tex) {
                        tex.printStackTrace();
                    }
                }
            } else {
                try {
                    AnalyticsTracker.recordEvent(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[]{}, "") + url);
                } catch (Exception tex) {
                    tex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps maxSequence monotonic; for example, with 50 stored, a value of 40 is ignored and 55
     * replaces it.
     */
    private void updateMaxSequence(long newSequence) {
        if (maxSequence < newSequence) {
            maxSequence = newSequence;
        } else {
            StringResolver.StringDecoder.decode(new byte[]{}, "");
        }
    }

    /**
     * 删除已确认事件（被服务器成功接受了）
     */
    private void removeAcknowledged(List<LogEntry> pendings, int serverSequence) {
        Iterator<LogEntry> iterator = pendings.iterator();
        while (iterator.hasNext()) {
            LogEntry logEntry = iterator.next();

            if (logEntry.getSequence() != 0 && serverSequence >= logEntry.getSequence()) {
                new StringBuilder().append(StringResolver.StringDecoder.decode(new byte[]{}, "")).append(logEntry.getSequence());
                iterator.remove();
            }
        }
    }

    /**
     * Applies removeAcknowledged to each list and removes keys whose list becomes empty; a null
     * map is a no-op.
     */
    private void removeAcknowledgedFromMap(Map<Long, List<LogEntry>> eventBySequence, int serverSequence) {
        if(eventBySequence==null) {
            return;
        }

        Iterator<Map.Entry<Long, List<LogEntry>>> iterator = eventBySequence.entrySet().iterator();
        while (iterator.hasNext()) {
            List<LogEntry> pendings = iterator.next().getValue();
            removeAcknowledged(pendings, serverSequence);
            if (pendings.isEmpty()) {
                iterator.remove();
            }
        }
    }

    @SuppressWarnings("CatchMayIgnoreException")
    private void flushEvents() {
        if (!DeviceInfo.isNetworkConnected(appContext) || TextUtils.isEmpty(AppSettings.getMsgId()) || AppSettings.getUid() <= 0) {
            DebugLog.logDebug(logTag, StringResolver.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // The first successful pass only syncs; the upload happens on the flush that
        // syncServerTime queues.
        if (!timeSynced) {
            syncServerTime();
        } else {
            synchronized (flushLock) {
                if (uploadEnabled) {
                    List<LogEntry> list;
                    // pendingEvents is locked only while entries move to the local list, so
                    // onDataLoaded can keep adding during the HTTP call.
                    synchronized (pendingEvents) {
                        // Returning here releases both locks and skips the upload when nothing is
                        // queued.
                        if (pendingEvents.size() == 0) {
                            return;
                        }

                        list = new LinkedList<>();
                        Iterator<LogEntry> iterator = pendingEvents.iterator();
                        while (iterator.hasNext()) {
                            LogEntry logEntry = iterator.next();
                            list.add(logEntry);
                            iterator.remove();
                        }
                    }

                    if (!list.isEmpty()) {
                        // The copy is taken before the upload. On failure, each entry's sequence
                        // and status are reset to 0 so the next attempt numbers them afresh, and
                        // they are put back at the head of the queue.
                        List<LogEntry> backup = new LinkedList<>(list);
                        if (!uploadBatch(list)) {
                            for(LogEntry item : backup) {
                                item.setSequence(0);
                                item.setStatus(0);
                            }
                            synchronized (pendingEvents) {
                                pendingEvents.addAll(0, backup);
                            }
                            list.clear();
                        }
                    }
                } else {
                    StringResolver.StringDecoder.decode(new byte[]{}, "");
                }
            }
        }
    }

    /**
     * 上报一批事件
     */
    @SuppressWarnings({"CatchMayIgnoreException", "ConstantConditions"})
    private boolean uploadBatch(List<LogEntry> list) {
        // Returns true when the server answers with ret 0 or sends a reply that cannot be parsed.
        // It returns false on a null response, a non-zero ret or a failure while building the
        // request JSON.
        long aid = AppSettings.getUid();
        String version = SystemInfo.getVersionName(AppContext.getContext());
        int build = SystemInfo.getVersionCode(AppContext.getContext());
        int timestamp = AppHelper.currentTimeSeconds();

        JSONArray events = new JSONArray();
        JSONObject body = new JSONObject();
        try {
            // 设置要上报的所有event
            JSONObject jsonObject;
            long nextSequence = getMaxSequence();
            long lastSequence = nextSequence;
            Iterator<LogEntry> iterator = list.iterator();
            while (iterator.hasNext()) {
                LogEntry logEntry = iterator.next();

                // Status counts send attempts, and restoreFailedEvents checks it to decide whether
                // a rejected event gets another try.
                logEntry.setStatus(logEntry.getStatus()+1);                 // 状态为已上报未确认，重传次数++
                // Only unnumbered entries get new numbers; for example, with maxSequence 20 and
                // three new entries, they become 21, 22 and 23, and lastSequence ends at 23.
                // Re-sent entries keep their numbers.
                if(logEntry.getSequence()==0) {
                    nextSequence += 1;
                    updateMaxSequence(nextSequence);
                    logEntry.setSequence(nextSequence);
                }
                lastSequence = logEntry.getSequence();                  // 取最后事件序号

                jsonObject = new JSONObject();
                jsonObject.put(StringResolver.StringDecoder.decode(new byte[]{}, ""), logEntry.getSequence());
                jsonObject.put(StringResolver.StringDecoder.decode(new byte[]{}, ""), logEntry.getType());
                jsonObject.put(StringResolver.StringDecoder.decode(new byte[]{}, ""), logEntry.getMessage());
                jsonObject.put(StringResolver.StringDecoder.decode(new byte[]{}, ""), logEntry.getContent().getType());

                events.put(jsonObject);
            }

            // 封装上报数据
            body.put(StringResolver.StringDecoder.decode(new byte[]{}, ""), aid);
            body.put(StringResolver.StringDecoder.decode(new byte[]{}, ""), AppSettings.getMsgId());
            body.put(StringResolver.StringDecoder.decode(new byte[]{}, ""), lastSequence);            // 此次上报最后事件序号
            body.put(StringResolver.StringDecoder.decode(new byte[]{}, ""), timestamp);                // 上报时间戳
            body.put(StringResolver.StringDecoder.decode(new byte[]{}, ""), version);                 // 应用版本
            body.put(StringResolver.StringDecoder.decode(new byte[]{}, ""), build);                        // 应用版本
            body.put(StringResolver.StringDecoder.decode(new byte[]{}, ""), events.toString());    // 事件列表

            // Adding one and then raising the value to the current time keeps batches distinct
            // even within one millisecond; for example, a last value of 1000 and a current time of
            // 1000 gives 1001.
            lastTimestamp++;
            long now = System.currentTimeMillis();
            if(lastTimestamp<now) {
                lastTimestamp = now;
            }
            body.put(StringResolver.StringDecoder.decode(new byte[]{}, ""), lastTimestamp);

            // 提交服务器
            new StringBuilder().append(StringResolver.StringDecoder.decode(new byte[]{}, "")).append(lastSequence)
                    .append(StringResolver.StringDecoder.decode(new byte[]{}, "")).append(lastTimestamp);
            String json = body.toString();
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(logTag, StringResolver.StringDecoder.decode(new byte[]{}, "") + json);
            }

            String url = buildUploadUrl("");
            String result = HttpUtils.postString(url, json);
            if (DebugLog.isEnabled())
                DebugLog.logDebug(logTag, StringResolver.StringDecoder.decode(new byte[]{}, "") + result);

            // A null response is recorded together with the URL and ends in a false return, which
            // makes flushEvents re-queue the batch.
            if (result == null) {
                try {
                    AnalyticsTracker.recordEvent(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[]{}, "") + url);
                } catch (Exception tex) {
                    tex.printStackTrace();
                }
            } else {
                try {
                    body = new JSONObject(result);
                    long ret = body.getLong(StringResolver.StringDecoder.decode(new byte[]{}, ""));
                    // Only ret 0 succeeds here; any other value falls through to the false return.
                    if (ret == 0) {
                        JSONObject jsonReport = body.getJSONObject(StringResolver.StringDecoder.decode(new byte[]{}, ""));
                        restoreFailedEvents(jsonReport, list);
                        return true;
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    // 响应无法解析时视为已提交，不再重传
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reads the server's max sequence and its event report. For each reported event with status
     * -1, matching batch entries on their first attempt are reset and collected; entries already
     * sent more than once are not re-queued. Any exception skips both the restore and the
     * maxSequence update.
     */
    private void restoreFailedEvents(JSONObject jsonReport, List<LogEntry> list) {
        try {
            long maxSequence = jsonReport.getLong(StringResolver.StringDecoder.decode(new byte[]{}, ""));
            jsonReport.getString(StringResolver.StringDecoder.decode(new byte[]{}, ""));
            JSONArray eventList = jsonReport.getJSONArray(StringResolver.StringDecoder.decode(new byte[]{}, ""));

            List<LogEntry> restored = new LinkedList<>();
            if (eventList != null && eventList.length() > 0) {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < eventList.length(); i++) {
                        JSONObject event = eventList.getJSONObject(i);
                        long sequence = event.getLong(StringResolver.StringDecoder.decode(new byte[]{}, ""));
                        int status = event.getInt(StringResolver.StringDecoder.decode(new byte[]{}, ""));

                        if (status == -1) {
                            new StringBuilder().append(StringResolver.StringDecoder.decode(new byte[]{}, "")).append(sequence);

                            for(LogEntry item : list) {
                                if(item.getSequence()==sequence) {
                                    new StringBuilder().append(StringResolver.StringDecoder.decode(new byte[]{}, "")).append(sequence)
                                            .append(StringResolver.StringDecoder.decode(new byte[]{}, "")).append(item.getStatus());
                                    if(item.getStatus()==1) {               // 只恢复失败1次的重传
                                        item.setSequence(0);
                                        item.setStatus(0);
                                        restored.add(item);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs after the loop, so the server's max sequence is applied even when nothing was
            // restored.
            updateMaxSequence(maxSequence);

            // Restored events go to the head of the queue to be renumbered on the next flush.
            if(!restored.isEmpty()) {
                synchronized (pendingEvents) {
                    pendingEvents.addAll(0, restored);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressWarnings("CatchMayIgnoreException")
    private void scheduleFlush() {
        try {
            AppContext.getHandler().removeCallbacks(flushTask);
        } catch (Exception ex) {
        }
        try {
            AppContext.getHandler().postDelayed(flushTask, 1000 * 60);
        } catch (Exception ex) {
        }
    }

    @SuppressWarnings("CatchMayIgnoreException")
    private void cancelScheduledFlush() {
        try {
            AppContext.getHandler().removeCallbacks(flushTask);
        } catch (Exception ex) {
        }
    }

    /**
     * The worker thread must exist before scheduleFlush or requestFlush, because sendFlushMessage
     * uses workerHandler. A uid of 0 passes the check here, but flushEvents then returns early.
     */
    EventUploader() {
        this.appContext = AppContext.getContext();

        debuggable = SystemInfo.isDebuggable(appContext);

        initWorkerThread();

        scheduleFlush();
        long aid = AppSettings.getUid();
        String mid = AppSettings.getMsgId();
        if (aid >= 0 && !TextUtils.isEmpty(mid)) {
            requestFlush();
        }
    }

    private long getMaxSequence() {
        return maxSequence;
    }

    @Override
    public void setActive(boolean active) {
        // Re-enabling triggers a flush at once so the events that built up while disabled are
        // sent.
        uploadEnabled = active;
        if (uploadEnabled) {
            requestFlush();
        }
    }

    @Override
    public void onDataLoaded(String eventType, JsonProvider data, boolean immediate) {
        // Every tenth event, or any event marked immediate, triggers a flush and resets the
        // counter; for example, the tenth call with immediate false flushes and sets the count
        // back to 0.
        pendingCount++;
        synchronized (pendingEvents) {
            pendingEvents.add(new LogEntry(eventType, data));
        }

        DebugLog.logDebug(logTag, StringResolver.StringDecoder.decode(new byte[]{  }, "") + eventType);
        if (pendingCount >= 10 || immediate) {
            pendingCount = 0;
            requestFlush();
        }
    }


    @Override
    public void onStart() {
        //激活
        requestFlush();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        //切到后台
        requestFlush();
    }

    /**
     * Restarts the one-minute timer instead of flushing at once.
     */
    @Override
    public void onStop() {
        //停止
        scheduleFlush();
    }

    /**
     * Requests are merged: sendFlushMessage removes any message 1 still queued before adding a new
     * one.
     */
    public void requestFlush() {
        sendFlushMessage(1);
    }

    @Override
    public void onDestroy() {
        //停止(程序退出)
        retryCount = 0;
        requestFlush();
    }

    public void sendFlushMessage(int msgType) {
        // Removing first means a burst of requests leaves a single pending flush on the worker
        // queue.
        workerHandler.removeMessages(msgType);
        workerHandler.sendEmptyMessage(msgType);
    }

    private void initWorkerThread() {
        // The thread is started before getLooper is called, since the looper is only available
        // once the thread runs.
        workerThread = new HandlerThread(StringResolver.StringDecoder.decode(new byte[]{}, ""));
        workerThread.start();

        workerHandler = new android.os.Handler(workerThread.getLooper()) {
            @SuppressWarnings("CatchMayIgnoreException")
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);

                // Only message 1 does any work; other codes are ignored.
                switch (msg.what) {
                    case 1:
                        flushEvents();
                        break;
                    default:
                }
            }
        };
    }
}
