/*
 * Sends formatted log lines to a bound logging service through its AIDL interface, and buffers
 * them while no binder is held. Logger creates one instance when it binds the collector service
 * and routes each message through writeLog. The platform then calls onServiceConnected, which
 * flushes the buffer in a single postLog call, and onServiceDisconnected, which drops the binder
 * so buffering resumes.
 */
package com.example.ali_sls.logcat;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.prilanor.android.logcat.ILogcatAidlInterface;

/*
 * Log service connection
 *
 */
/*package*/ final class LogServiceConnection implements ServiceConnection {

    LogServiceConnection(@NonNull Context context, LogLevel2 level) {
        this.level = level;
        this.appContext = (Application) context.getApplicationContext();
    }

    private final Logger logger = Logger.forObject(this);

    private final Application appContext;
    private ILogcatAidlInterface service;
    private final LogLevel2 level;

    /**
     * Messages queued while disconnected, joined by newlines, each already carrying its prefix.
     */
    private final StringBuilder pendingLogs = new StringBuilder();

    /**
     * Drops messages below this connection's level by code. While the service is not connected,
     * messages are queued into pendingLogs.
     */
    void writeLog(@NonNull String tag, LogLevel2 level, String msg) {
        if (this.level.code > level.code) {
            return;
        }

        try {
            if (service != null) {
                // The prefix is built when the message is handled, so a queued message gets its
                // prefix when queued, not when flushed.
                msg = LogUtils.buildLogPrefix(appContext, tag, level) + msg;
                service.postLog(msg);
            } else {
                // The separator goes only between entries, so two queued messages become prefixA +
                // "\n" + prefixB with no leading newline.
                if (pendingLogs.length() > 0) {
                    pendingLogs.append('\n');
                }
                pendingLogs.append(LogUtils.buildLogPrefix(appContext, tag, level)).append(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    void setSuspended(boolean suspend) {
        try {
            if (service != null) {
                service.suspend(suspend);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        logger.error("Log Service connected");
        this.service = ILogcatAidlInterface.Stub.asInterface(service);
        if (pendingLogs.length() > 0) {
            try {
                this.service.postLog(pendingLogs.toString());
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // The buffer is cleared even when postLog threw, so queued lines are sent at most
            // once.
            pendingLogs.delete(0, pendingLogs.length());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        logger.error("Log Service disconnected");
        // After a disconnect setSuspended does nothing and writeLog queues messages until the
        // service connects again.
        this.service = null;
    }
}
