/*
 * A bound service that writes log text received over the AIDL binder to a file. onBind picks the
 * path, opens a LogFileWriter and flushes the static buffer into it. After that, postLog appends
 * text and suspend closes, reopens or flushes the writer. onUnbind clears the buffer and stops the
 * service unless the intent carries "alive". onDestroy closes the writer and kills the service's
 * own process.
 */
package com.example.ali_sls.logcat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.prilanor.android.logcat.ILogcatAidlInterface;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日志采集服务
 */
public final class LogCollector extends Service {

    private LogcatBinder binder;
    private LogFileWriter logWriter;
    private String logFilePath;
    /**
     * Set only by suspend(true). It tells suspend(false) to reopen the file for appending instead
     * of just flushing.
     */
    private boolean writerClosed;

    /**
     * Static, so its content is shared across service instances. It is written into the file at
     * bind time, then emptied there and again on unbind.
     */
    private static final StringBuilder logBuffer = new StringBuilder();

    public LogCollector() {
        this.binder = new LogcatBinder();
    }

    class LogcatBinder extends ILogcatAidlInterface.Stub {

        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
        }

        @Override
        public void postLog(String log) throws RemoteException {
            // logWriter is null until the first onBind, so logs posted before then are discarded.
            if (logWriter != null) {
                logWriter.write(log);
            }
        }

        @Override
        public void suspend(boolean suspended) throws RemoteException {
            if (logWriter != null) {
                if (suspended) {
                    // Suspending closes the writer; resuming reopens it to append to the same file.
                    logWriter.close();
                    writerClosed = true;
                } else if (writerClosed) {
                    logWriter = new LogFileWriter(logFilePath, true);
                    writerClosed = false;
                } else {
                    // Resuming while the writer is still open only flushes what is buffered.
                    logWriter.flush();
                }
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        logBuffer.delete(0, logBuffer.length());
        // check if no need for keep alive
        if (!intent.getBooleanExtra("alive", false)) {
            stopSelf();
        }
        return super.onUnbind(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        this.logFilePath = intent.getStringExtra("com.doupai.log.file");
        // If no path extra is given, the file goes in a folder named after the package under the
        // external files directory, and is named by the current day with the pattern yyyy-MM-dd
        // and the suffix .log.
        if (TextUtils.isEmpty(this.logFilePath))
            this.logFilePath = getExternalFilesDir(null) + File.separator + getPackageName()
                    + File.separator + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(Calendar.getInstance().getTime()) + ".log";
        this.logWriter = new LogFileWriter(logFilePath);
        this.writerClosed = false;
        this.logWriter.write(logBuffer.toString());
        logBuffer.delete(0, logBuffer.length());
        return this.binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the writer comes before killing the process, so buffered output is written
        // first.
        this.logWriter.close();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
