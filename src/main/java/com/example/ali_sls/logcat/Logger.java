/*
 * Creates tagged loggers that write to Android's logcat and, once a collector connection exists,
 * also send each message to it. The level threshold and the connection are static, so setLevel and
 * startCollector affect every Logger, while the enabled flag and the timing fields belong to one
 * instance. Each of debug, info, warn and error joins its arguments, passes them through
 * LogUtils.maskMiddle for logcat, and sends the unmasked text to the connection, which applies its
 * own level. begin, end and timeRun measure elapsed time with System.nanoTime.
 */
package com.example.ali_sls.logcat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

public final class Logger {

    private String tag = "?";
    private boolean enabled = true;
    /**
     * Global threshold shared by all instances: a message is emitted when its level's code is at
     * least this level's code. It stays DEBUG until setLevel runs.
     */
    private static LogLevel2 level = LogLevel2.DEBUG;

    /**
     * Assigned only by startCollector; unbind leaves the field set.
     */
    private static LogServiceConnection connection;

    /**
     * 启动日志收集服务
     */
    static void startCollector(@NonNull Context context, @NonNull LogLevel2 level, String outputFile) {
        // A new connection with its own level replaces the static one, and from then on every
        // enabled message is also passed to it.
        connection = new LogServiceConnection(context, level);
        Intent logIntent = new Intent(context,
                LogCollector.class);
        logIntent.setAction("com.doupai.tools.log");
        logIntent.putExtra(EXTRA_LOG_FILE, outputFile);
        // BIND_AUTO_CREATE creates the service if needed. The returned flag is logged at error
        // level.
        final boolean binding = context.bindService(logIntent, connection, Context.BIND_AUTO_CREATE);
        selfLogger.error("bindService()------>" + binding);
    }

    /**
     * Unbind log service
     */
    static void unbind(@NonNull Context context) {
        if (null != connection) {
            // The service is told to resume before the connection is unbound.
            connection.setSuspended(false);
            context.unbindService(connection);
        }
    }

    /**
     * Intent extra key that carries the output file path to the collector service.
     */
    static final String EXTRA_LOG_FILE = "com.doupai.log.file";

    private Logger(String tag) {
        this.tag = tag;
    }

    /**
     * 获取执行当前语句的类文件和行号
     */
    public static String getCallerInfo(int offset) {
        // 获取stack info
        StackTraceElement[] traces = new Throwable().getStackTrace();
        // Index 0 is this method's own frame, so offset 1 names its caller; an offset past the end
        // of the stack returns "Over tracking".
        if (offset < traces.length)
            return traces[offset].getClassName() + ": "
                    + traces[offset].getLineNumber();
        else
            return "Over tracking";
    }

    public static Logger forClass(@NonNull Class<?> claxx) {
        return new Logger(claxx.getSimpleName());
    }

    public static Logger forObject(@NonNull Object object) {
        return new Logger(object.getClass().getSimpleName());
    }

    public static Logger forTag(@NonNull String tag) {
        return new Logger(tag);
    }

    public static Logger forObjectWithHash(@NonNull Object object) {
        return new Logger(object.getClass().getSimpleName() + "@" + object.hashCode());
    }

    private long startTime;
    private long elapsedNanos;

    public static void setLevel(LogLevel2 level) {
        Logger.level = level;
    }


    //region Log trackers

    public void warnThrowable(Throwable throwable) {
        // An empty stack-trace string falls back to the localized message, and a null throwable is
        // logged as "null message".
        String msg = Log.getStackTraceString(throwable);
        if (null == throwable) {
            msg = "null message";
        } else {
            if (TextUtils.isEmpty(msg)) {
                msg = throwable.getLocalizedMessage();
            }
        }

        warn(msg);
    }

    /**
     * The start time is per instance, so overlapping timings on one Logger overwrite each other's
     * start.
     */
    public Logger begin() {
        startTime = System.nanoTime();
        return this;
    }

    public Logger timeRun(@NonNull Runnable runnable) {
        begin();
        runnable.run();
        end();
        return this;
    }

    public void debug(String msg, String... msgs) {
        if (enabled && LogLevel2.DEBUG.code >= level.code) {
            StringBuilder logs = new StringBuilder();
            // A null or empty msg becomes "null message", and each extra is appended after "; ",
            // so ("a", "b", "c") yields "a; b; c".
            logs.append(TextUtils.isEmpty(msg) ? "null message" : msg);

            for (String item : msgs) {
                logs.append("; ").append(item);
            }

            // Only the logcat copy goes through maskMiddle, with a length limit of 1024 * 1024 *
            // 1024 - 1 = 1,073,741,823 and a chunk size of 300. The connection receives the full
            // joined text.
            msg = LogUtils.maskMiddle(logs.toString(), Logger.MAX_TOTAL_LENGTH, "...", Logger.CHUNK_SIZE);
            Log.d(tag, msg);
            if (connection != null) {
                connection.writeLog(tag, LogLevel2.DEBUG, logs.toString());
            }
        }
    }

    public Logger end() {
        elapsedNanos = System.nanoTime() - startTime;
        return this;
    }

    public void error(String msg, String... msgs) {
        if (enabled && LogLevel2.ERROR.code >= level.code) {
            StringBuilder logs = new StringBuilder();
            logs.append(TextUtils.isEmpty(msg) ? "null message" : msg);

            for (String item : msgs) {
                logs.append("; ").append(item);
            }

            msg = LogUtils.maskMiddle(logs.toString(), Logger.MAX_TOTAL_LENGTH, "...", Logger.CHUNK_SIZE);
            Log.e(tag, msg);
            if (connection != null) {
                connection.writeLog(tag, LogLevel2.ERROR, logs.toString());
            }
        }
    }

    public void errorThrowable(Throwable throwable) {
        String msg = Log.getStackTraceString(throwable);
        if (null == throwable) {
            msg = "null message";
        } else {
            if (TextUtils.isEmpty(msg)) {
                msg = throwable.getLocalizedMessage();
            }
        }

        error(msg);
    }

    public void debugThrowable(Throwable throwable) {
        String msg = Log.getStackTraceString(throwable);
        if (null == throwable) {
            msg = "null message";
        } else {
            if (TextUtils.isEmpty(msg)) {
                msg = throwable.getLocalizedMessage();
            }
        }

        debug(msg);
    }

    public float getElapsedMillis() {
        // Nanoseconds to milliseconds: 2,500,000 ns gives 2.5.
        return elapsedNanos / 1000000f;
    }

    public String getTag() {
        return tag;
    }

    public void info(String msg, String... msgs) {
        if (enabled && LogLevel2.INFO.code >= level.code) {
            StringBuilder logs = new StringBuilder();
            logs.append(TextUtils.isEmpty(msg) ? "null message" : msg);

            for (String item : msgs) {
                logs.append("; ").append(item);
            }

            msg = LogUtils.maskMiddle(logs.toString(), Logger.MAX_TOTAL_LENGTH, "...", Logger.CHUNK_SIZE);
            Log.i(tag, msg);
            if (connection != null) {
                connection.writeLog(tag, LogLevel2.INFO, logs.toString());
            }
        }
    }

    public void logElapsed(String simpleName) {
        // end() is called here, so the reported time runs from the last begin to this call, and it
        // is always logged at error level.
        error(simpleName + ": " + end().getElapsedMillis() + "ms");
    }

    public void disable() {
        // enabled is never set back to true in this class.
        enabled = false;
    }

    public void warn(String msg, String... msgs) {
        if (enabled && LogLevel2.WARN.code >= level.code) {
            StringBuilder logs = new StringBuilder();
            logs.append(TextUtils.isEmpty(msg) ? "null message" : msg);

            for (String item : msgs) {
                logs.append("; ").append(item);
            }

            msg = LogUtils.maskMiddle(logs.toString(), Logger.MAX_TOTAL_LENGTH, "...", Logger.CHUNK_SIZE);
            Log.w(tag, msg);
            if (connection != null) {
                connection.writeLog(tag, LogLevel2.WARN, logs.toString());
            }
        }
    }

    //endregion

    private static final int CHUNK_SIZE = 300;
    private static final boolean TRUE_FLAG = true;
    private static final boolean FALSE_FLAG = false;
    private static final int MAX_TOTAL_LENGTH = 1024 * 1024 * 1024 - 1;
    private static final Logger selfLogger = Logger.forClass(Logger.class);
}
