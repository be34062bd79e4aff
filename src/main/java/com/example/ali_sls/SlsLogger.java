/*
 * Builds structured log entries and posts them through one shared LOGClient. Connection settings
 * are process-wide statics: setConfig fills them, ignoring empty values, and init turns them into
 * a client. Each SlsLogger wraps one LogProducer, and each level method adds a new LogItem
 * carrying content and level. It then queues enrichment of that item with time, app-state, device,
 * locale, version and call-site fields on the shared "sls" executor. send queues post on that same
 * executor, so when the executor runs one task at a time, earlier fills finish before the group is
 * posted. Instance methods synchronize on the logger, so caller-thread additions and executor-side
 * fills do not interleave.
 */
package com.example.ali_sls;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.SLSLog;
import com.example.ali_sls.concurrent.ThreadPools;
import com.example.ali_sls.logcat.LogLevel2;
import com.example.ali_sls.logcat.Logger;
import com.example.ali_sls.utils.AppInfoUtils;
import com.example.ali_sls.utils.FileUtils;
import com.example.ali_sls.utils.NetworkQuality;
import com.example.ali_sls.utils.ProcessUtils;
import com.example.ali_sls.utils.StorageUtils;
import com.example.ali_sls.utils.SystemInfo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import device.DeviceCheck;
import device.NetworkUtils;
import auth.CredentialsProvider;
import callback.LogCallback;
import model.LogItem;
import model.LogProducer;
import net.rentarex.body.LogRequest;
import app.event.LogResponse;

public class SlsLogger {
    private static final Logger logger = Logger.forClass(SlsLogger.class);

    /**
     * Shared by every instance; both fillItem and post tasks go through it, and their ordering
     * rests on it running tasks in submission order.
     */
    private static final Executor executor = ThreadPools.createNamedPool("sls", 1, 1);
    /**
     * SimpleDateFormat is not thread-safe, and this shared instance is used only from fillItem.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);

    /**
     * One producer per logger; its group is what post sends, so a single send covers the items
     * added to this logger.
     */
    private final LogProducer producer;
    /**
     * The item most recently started; putLevel and extras write into it.
     */
    private LogItem logItem;

    /**
     * Initialized at class load and reset each time init builds a client; written out as
     * time_app_up.
     */
    private static long appStartTime = System.currentTimeMillis();

    /**
     * Set by init when it builds a client, then read by fillItem and buildDeviceInfo for system
     * services, package name and version.
     */
    static private Application application;

    private static final String KEY_UUID = "uuid";
    private static final String KEY_THREAD = "thread";
    private static final String KEY_BUILD = "build";
    private static final String KEY_VERSION = "version";
    private static final String KEY_TZ = "tz";
    private static final String KEY_PACKAGE_NAME = "package_name";

    private static final String KEY_USERID = "userid";

    private static final String KEY_LEVEL = "level";
    private static final String KEY_STACK = "stack";
    private static final String KEY_TIME_US = "time_us";
    private static final String KEY_TIME_SYS_UP = "time_sys_up";
    private static final String KEY_TIME_APP_UP = "time_app_up";
    private static final String KEY_TIME_F = "time_f";
    private static final String KEY_DEVICE_PLATFORM = "device_platform";
    private static final String KEY_DEVICE_MODEL = "device_model";
    private static final String KEY_DEVICE_VER = "device_ver";
    private static final String KEY_DEVICE_FINGERPRINT = "device_fingerprint";
    private static final String KEY_DEVICE_ARCH = "device_arch";
    private static final String KEY_DEVICE_INFO = "device_info";
    private static final String KEY_LANG = "lang";
    private static final String KEY_APP_STATE = "app_state";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_EXTRA = "extra";

    /**
     * Empty defaults keep isConfigured false until setConfig supplies every required value.
     */
    private static String endpoint = "";
    private static String project = "";
    private static String store = "";

    private static String accessKey = "";
    private static String accessKeySecret = "";
    private static String accessKeyToken = "";
    private static String source = "";
    @SuppressLint("StaticFieldLeak")
    private static LOGClient client;

    /**
     * Captured on the thread that added content or called send; fillItem turns its frames into the
     * stack field and records the thread.
     */
    private Throwable creationTrace;
    private Thread creatingThread;

    private SlsLogger(String topic, String source) {
        producer = new LogProducer(topic, source);
    }

    /**
     * Gathers battery details (API 26 and up), a network flag, root status, disk and memory
     * figures in MB, and CPU load into one JSON object that fillItem stores as a string.
     */
    private JSONObject buildDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final BatteryManager manager = (BatteryManager) application.getSystemService(Context.BATTERY_SERVICE);
            if (manager != null) {
                deviceInfo.put("battery_level", manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) + "%");
                // An unknown status counts as state 1, together with not charging and discharging;
                // any other status value writes no battery_state key.
                int chargingState = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
                /*1:未充电 2:充电中 3:充电完成*/
                if (BatteryManager.BATTERY_STATUS_NOT_CHARGING == chargingState || BatteryManager.BATTERY_STATUS_UNKNOWN == chargingState || BatteryManager.BATTERY_STATUS_DISCHARGING == chargingState) {
                    deviceInfo.put("battery_state", 1);
                } else if (BatteryManager.BATTERY_STATUS_CHARGING == chargingState) {
                    deviceInfo.put("battery_state", 2);
                } else if (BatteryManager.BATTERY_STATUS_FULL == chargingState) {
                    deviceInfo.put("battery_state", 3);
                }
            }
        }
        // Only ISP or WIFI set a flag; any other quality leaves both network keys absent.
        final NetworkQuality networkQuality = NetworkUtils.getNetworkQuality(application);
        final ConnectivityManager connManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (NetworkQuality.ISP == networkQuality) {
            deviceInfo.put("network_cell", "1");
        } else if (NetworkQuality.WIFI == networkQuality) {
            deviceInfo.put("network_wifi", "1");
        }
        deviceInfo.put("jailbroken", SystemInfo.isRooted() ? 1 : 0);
        // StorageUtils is initialized on every call, before its byte counts are read.
        StorageUtils.initialize((Application) application.getApplicationContext());
        final long externalUsedBytes = StorageUtils.getExternalUsedBytes();
        final long externalAvailableBytes = StorageUtils.getExternalAvailableBytes();
        final long externalTotalBytes = StorageUtils.getExternalTotalBytes();
        deviceInfo.put("disk_used", (int) FileUtils.bytesToMb(externalUsedBytes) + "(MB)");
        deviceInfo.put("disk_available", (int) FileUtils.bytesToMb(externalAvailableBytes) + "(MB)");
        deviceInfo.put("disk_total", (int) FileUtils.bytesToMb(externalTotalBytes) + "(MB)");
        final long availableMemory = ProcessUtils.getAvailableMemory(application);
        final long totalSystemMemory = ProcessUtils.getTotalSystemMemory(application);
        // Used memory is derived as total minus available.
        deviceInfo.put("memory_used", (int) FileUtils.bytesToMb(totalSystemMemory - availableMemory) + "(MB)");
        deviceInfo.put("memory_total", (int) FileUtils.bytesToMb(totalSystemMemory) + "(MB)");
        // Usage is divided by the core count as a float; for example, a usage of 200 on 8 cores
        // gives "25.0%".
        deviceInfo.put("cpu_used", ProcessUtils.getCpuUsage() * 1.0f / ProcessUtils.getProcessorCount() + "%");
        deviceInfo.put("cpu_core", ProcessUtils.getProcessorCount());
        return deviceInfo;
    }

    /**
     * Every setting except source must be non-empty.
     */
    public static boolean isConfigured() {
        return !TextUtils.isEmpty(endpoint) && !TextUtils.isEmpty(project) && !TextUtils.isEmpty(store)
                && !TextUtils.isEmpty(accessKeyToken)
                && !TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(accessKeySecret);
    }

    /**
     * A null token never matches. The stored token starts as "", so a first real token such as
     * "t1" compares unequal.
     */
    public static boolean isSameAccessKeyToken(@Nullable String token) {
        if (token == null) {
            return false;
        } else {
            return accessKeyToken.equals(token);
        }
    }

    public static SlsLogger create(String topic) {
        return new SlsLogger(TextUtils.isEmpty(topic) ? "default" : topic, source);
    }

    /**
     * Keeps the first capture, so the trace and thread come from the earliest level or send call
     * on this logger, unless captureStack replaces them.
     */
    private void captureCallSite() {
        if (null == creationTrace || null == creatingThread) {
            creationTrace = new Throwable();
            creatingThread = Thread.currentThread();
        }
    }

    /**
     * Builds a client only when none exists or the token changed; otherwise the application and
     * start time stay as they were. The client is configured with 15 s connect and socket
     * timeouts, at most 5 concurrent requests and 2 retries, caching on, and both mobile and Wi-Fi
     * allowed.
     */
    public static void init(@NonNull Application app, boolean sameAccessKeyToken) {
        if (null == client || !sameAccessKeyToken) {
            application = app;
            appStartTime = System.currentTimeMillis();
            final ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            conf.setCachable(Boolean.TRUE);
            conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
            if (DeviceCheck.isSupported(app)) {
                SLSLog.enableLog();
            }
            // The credentials and endpoint are read at this moment, so setConfig must run before
            // init for new values to take effect.
            final CredentialsProvider credentialProvider = new CredentialsProvider(accessKey, accessKeySecret, accessKeyToken);
            client = new LOGClient(app, endpoint, credentialProvider, conf);
        }
    }

    /**
     * Writes into the item that addContent has just created; each level method calls addContent
     * first, so logItem is set here.
     */
    private synchronized void putLevel(LogLevel2 level) {
        logItem.putString(KEY_LEVEL, level.name());
    }

    /**
     * Each call starts a new item and registers it with the producer before it is filled, so it is
     * part of the group even while its fill task is still queued.
     */
    private synchronized void addContent(String content) {
        logItem = new LogItem();
        producer.putItem(logItem);
        logItem.putString(KEY_CONTENT, content);
        captureCallSite();
        // The fill task gets this local reference, so a later addContent that replaces logItem
        // cannot redirect it.
        final LogItem item = logItem;
        // The device fields (battery, disk, memory, CPU through top) are read on the logger's own
        // thread, in order with send.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fillItem(item);
            }
        });
    }

    /**
     * An empty or null argument leaves the stored value unchanged, so partial updates keep earlier
     * settings and no setting can be cleared back to "".
     */
    public static void setConfig(String endpointValue, String projectValue, String storeValue, String accessKeyValue, String accessKeySecretValue, String accessKeyTokenValue, String sourceValue) {

        if (!TextUtils.isEmpty(endpointValue)) {
            endpoint = endpointValue;
        }

        if (!TextUtils.isEmpty(projectValue)) {
            project = projectValue;
        }

        if (!TextUtils.isEmpty(storeValue)) {
            store = storeValue;
        }

        if (!TextUtils.isEmpty(accessKeyValue)) {
            accessKey = accessKeyValue;
        }

        if (!TextUtils.isEmpty(accessKeySecretValue)) {
            accessKeySecret = accessKeySecretValue;
        }

        if (!TextUtils.isEmpty(accessKeyTokenValue)) {
            accessKeyToken = accessKeyTokenValue;
        }

        if (!TextUtils.isEmpty(sourceValue)) {
            source = sourceValue;
        }
    }

    /**
     * Holds the same lock as addContent and post, so an item is never posted halfway through being
     * filled.
     */
    private synchronized void fillItem(LogItem item) {
        long timeInMillis = System.currentTimeMillis();
        // Example: 1234 ms becomes the string "1234000".
        item.putString(KEY_TIME_US, String.valueOf(timeInMillis * 1000)); // 记录微秒
        item.putString(KEY_TIME_F, dateFormat.format(new Date(timeInMillis)));
        // The wall-clock time at which the system booted.
        final long sysUptime = timeInMillis - SystemClock.elapsedRealtime();
        item.putString(KEY_TIME_SYS_UP, dateFormat.format(new Date(sysUptime)));
        item.putString(KEY_TIME_APP_UP, dateFormat.format(new Date(appStartTime)));

        // Screen interactivity is checked only when the app is in the foreground.
        final int appState = ProcessUtils.isAppInForeground(application) ? (ProcessUtils.isScreenInteractive(application) ? 0 : 1) : 2;
        item.putString(KEY_APP_STATE, String.valueOf(appState)); // 0：前台且可交互，1：前台但不可交互，2：后台

        // The uuid field is always the literal text "null", not an absent value.
        item.putString(KEY_UUID, "null");

        item.putString(KEY_DEVICE_PLATFORM, "Android");
        item.putString(KEY_DEVICE_MODEL, android.os.Build.MODEL);
        // Build.VERSION.SECURITY_PATCH exists only from API 23, so older devices omit the PATCH
        // part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            item.putString(KEY_DEVICE_VER, "SDK-" + Build.VERSION.SDK_INT + "/RELEASE-" + Build.VERSION.RELEASE + "/PATCH-" + Build.VERSION.SECURITY_PATCH);
        } else {
            item.putString(KEY_DEVICE_VER, "SDK-" + Build.VERSION.SDK_INT + "/RELEASE-" + Build.VERSION.RELEASE);
        }
        item.putString(KEY_DEVICE_FINGERPRINT, Build.FINGERPRINT);
        // SUPPORTED_ABIS exists from API 21; older devices report CPU_ABI2 instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            item.putString(KEY_DEVICE_ARCH, Build.HARDWARE + "/" + Arrays.toString(Build.SUPPORTED_ABIS));
        } else {
            item.putString(KEY_DEVICE_ARCH, Build.HARDWARE + "/" + Build.CPU_ABI2);
        }
        item.putString(KEY_DEVICE_INFO, buildDeviceInfo().toJSONString());
        // time zone's raw offset
        TimeZone timeZone = TimeZone.getDefault();
        // The raw offset ignores daylight saving, and integer division truncates toward zero.
        // Example: +5:30 (19,800,000 ms) gives "+5", and -3:30 gives "-3".
        int timeZoneHour = timeZone.getRawOffset() / (1000 * 60 * 60);
        String timeZoneStr = timeZone.getID() + "(" + (timeZoneHour >= 0 ? "+" : "-") + Math.abs(timeZoneHour) + ")";
        item.putString(KEY_TZ, timeZoneStr);
        item.putString(KEY_LANG, Locale.getDefault().toString());
        item.putString(KEY_PACKAGE_NAME, application.getPackageName());
        // Written as "name(code)".
        item.putString(KEY_VERSION, AppInfoUtils.getVersionName(application) + "(" + AppInfoUtils.getVersionCode(application) + ")");

        // Frames whose class is SlsLogger itself are dropped; every kept frame, including the
        // last, is followed by ",\n".
        final StringBuilder builder = new StringBuilder("[");
        final StackTraceElement[] stackTraceElements = creationTrace.getStackTrace();

        for (StackTraceElement stackTraceElement : stackTraceElements) {
            if (!stackTraceElement.getClassName().equals(getClass().getName())) {
                builder.append(stackTraceElement.toString()).append(",\n");
            }
        }
        item.putString(KEY_STACK, builder.append("]").toString());
        item.putString(KEY_THREAD, creatingThread.toString());
    }

    /**
     * Each level method starts a new item and returns this, so a call can be chained with send.
     */
    public SlsLogger debug(String content) {
        addContent(content);
        putLevel(LogLevel2.DEBUG);
        return this;
    }

    public SlsLogger error(String content) {
        addContent(content);
        putLevel(LogLevel2.ERROR);
        return this;
    }

    /**
     * Writes into the current item. When no item exists yet it creates a bare one that gets no
     * fill task, and a later level method then starts a separate item, so extras belong after a
     * level call.
     */
    public synchronized SlsLogger extras(Map<String, Serializable> map) {
        if (null == logItem) {
            logItem = new LogItem();
            producer.putItem(logItem);
        }
        logItem.putString(KEY_EXTRA, JSON.toJSONString(map));
        return this;
    }

    public SlsLogger info(String content) {
        addContent(content);
        putLevel(LogLevel2.INFO);
        return this;
    }

    /**
     * Replaces any earlier capture with the current thread and stack; fill tasks that run after
     * this read the new values.
     */
    public SlsLogger captureStack() {
        creationTrace = new Throwable();
        creatingThread = Thread.currentThread();
        return this;
    }

    public SlsLogger verbose(String content) {
        addContent(content);
        putLevel(LogLevel2.VERBOSE);
        return this;
    }

    /**
     * Posts every entry in the producer's group, on the logger's own thread once the entries are
     * filled. It requires init to have built a client, or client is null. The callbacks run
     * asynchronously, and LogException thrown while sending is only logged.
     */
    public void send() {
        // Captures the call site here too, so a logger whose items came only from extras still has
        // a trace and thread.
        captureCallSite();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post();
            }
        });
    }

    /**
     * Project and store are read when the task runs, not when the content was added.
     */
    private synchronized void post() {
        try {
            final LogRequest request = new LogRequest(project, store, producer.getLogGroup());
            client.asyncPostLog(request, new LogCallback<LogRequest, LogResponse>() {
                @Override
                public void onFailure(LogRequest request, LogException logException) {
                    logger.errorThrowable(logException);
                }

                @Override
                public void onSuccess(LogRequest logRequest, LogResponse logResponse) {
                    logger.error("onSuccess: " + logResponse.getRequestId());
                }
            });
        } catch (LogException e) {
            // A synchronous LogException is both printed and passed to the logger; callback
            // failures go only to the logger.
            e.printStackTrace();
            logger.errorThrowable(e);
        }
    }

    public SlsLogger warn(String content) {
        addContent(content);
        putLevel(LogLevel2.WARN);
        return this;
    }
}
