/*
 * Restarts logcat capture for the app. start sets the global Logger level from the debuggable flag
 * and, in the main process only, kills logcat processes running under the app's own user before
 * launching a new logcat whose output goes to a dated file in the given directory. When that
 * logcat cannot be launched, or its reader reports failure, capture falls back to the collector
 * service through Logger.startCollector. stop runs the same kill step and unbinds the collector.
 * Running processes are found by parsing the output of the ps command, and the callback runs after
 * the kill step.
 */
package com.example.ali_sls.logcat;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class LogcatHelper {

    private LogcatHelper() {
    }

    static void clearLogcat() {
        runClearCommand();
    }

    private static void runClearCommand() {
        // Builds a logcat command with the "c" option and no value, and runs it.
        ProcessLauncher.exec(LogFormatBuilder.newBuilder("logcat").addPair("c", null));
    }

    /**
     * The kill step runs with a no-op callback, and unbind is called without waiting for that step
     * to finish.
     */
    public static void stop(@NonNull Context context) {
        killOldLogcat(context, new Runnable() {
            @Override
            public void run() {
            }
        });

        Logger.unbind(context);
    }

    /**
     * The callback is run either by the ps reader's completion runnable after the kill step, or
     * directly here when launching ps or starting the reader throws.
     */
    private static void killOldLogcat(@NonNull final Context context,
                                      @NonNull final Runnable callback) {
        final List<String> lines = new ArrayList<>();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ps");
            final Process psProcess = process;
            final StreamReaderThread reader = new StreamReaderThread(process.getInputStream(), lines, new Runnable() {
                @Override
                public void run() {
                    final List<ProcessInfo> processInfos = new ArrayList<>();
                    // Index 0 is skipped as the ps header row.
                    for (int idx = 1; idx < lines.size(); idx++) {
                        final String info = lines.get(idx);
                        // Rows are split on single spaces with empty pieces dropped, so runs of
                        // spaces collapse. Only rows with exactly nine fields are kept, read as
                        // user, pid and ppid from the first three fields and the name from the
                        // last.
                        final String[] items = info.split(" ");
                        final List<String> psInfos = new ArrayList<>();
                        for (String item : items) {
                            if (!TextUtils.isEmpty(item)) {
                                psInfos.add(item);
                            }
                        }

                        if (psInfos.size() == 9) {
                            ProcessInfo processInfo = new ProcessInfo();
                            processInfo.user = psInfos.get(0);
                            processInfo.pid = psInfos.get(1);
                            processInfo.ppid = psInfos.get(2);
                            processInfo.name = psInfos.get(8);
                            processInfos.add(processInfo);
                        }
                    }

                    // The user that runs this process, from its own ps row.
                    String selfUser = null;
                    for (ProcessInfo psInfo : processInfos) {
                        // ps pids are text, so this process's pid is compared as a string. If no
                        // row matches, selfUser stays null, the user check below never matches,
                        // and nothing is killed.
                        if (psInfo.pid.equals(String.valueOf(android.os.Process.myPid()))) {
                            selfUser = psInfo.user;
                        }
                    }

                    for (ProcessInfo psInfo : processInfos) {
                        // A logcat process is killed only when it runs as this process's user.
                        if (psInfo.name.toLowerCase().equals("logcat")
                                && psInfo.user.equals(selfUser)) {
                            // The pid text taken from ps is parsed to an int and passed to
                            // killProcess.
                            android.os.Process.killProcess(Integer.parseInt(psInfo.pid));
                        }
                    }

                    try {
                        // ps is destroyed only after its output has been parsed.
                        psProcess.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    callback.run();
                }
            });

            reader.start();
        } catch (Exception e) {
            e.printStackTrace();
            // process is null when exec itself threw; otherwise the started ps is destroyed before
            // the callback runs.
            if (null != process) {
                try {
                    process.destroy();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            callback.run();
        }
    }

    /**
     * One parsed ps row; ppid is stored but read only by toString.
     */
    static final class ProcessInfo {
        String user;
        String pid;
        String ppid;
        String name;

        @Override
        public String toString() {
            return "user=" + user
                    + " pid=" + pid
                    + " ppid=" + ppid
                    + " name=" + name;
        }
    }

    /**
     * The level is set before the main-process check, so every process gets it, while only the
     * main process restarts capture. Debuggable apps log from INFO up, others only at ERROR.
     */
    public static void start(@NonNull final Application application,
                             final String systemTag,
                             final LogLevel2 systemLevel,
                             final String outputDir) {
        ApplicationInfo appInfo = application.getApplicationInfo();
        final boolean isDebugging = null != appInfo
                && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Logger.setLevel(isDebugging ? LogLevel2.INFO : LogLevel2.ERROR);

        if (!LogUtils.isMainProcess(application)) {
            return;
        }

        killOldLogcat(application, new SaveLogTask(systemTag, systemLevel, outputDir, application));
    }

    static class SaveLogTask implements Runnable {

        final String tag;
        final LogLevel2 level;
        final String logDir;
        final Application application;

        SaveLogTask(final String tag, final LogLevel2 level, final String logDir, final Application application) {
            this.tag = tag;
            this.level = level;
            this.logDir = logDir;
            this.application = application;
        }

        @Override
        public void run() {
            clearLogcat();

            // The filter pairs the tag with level.tag, using "*" for all tags when tag is null or
            // empty; for example tag "Net" gives "Net:" followed by level.tag.
            Process process = ProcessLauncher.exec(
                    LogFormatBuilder.newBuilder("logcat")
                            .addPair("v", "time")
                            .addPair("", (TextUtils.isEmpty(tag) ? "*" : tag)
                                    + ":" + level.tag)
            );

            LogUtils.ensureDirs(logDir);
            // The file is named by the current date in yyyy-MM-dd form with ".log" appended, so
            // repeated starts on the same day target the same file.
            final String outputFile = logDir + File.separator
                    + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(Calendar.getInstance().getTime())
                    + ".log";

            // A null process means the logcat launch failed, and the collector service then writes
            // to the same file path instead.
            if (null != process) {
                ProcessLauncher.startReader(process, outputFile, new SaveLogCallback(this, outputFile));
            } else {
                Logger.startCollector(application, level, outputFile);
            }
        }

        class SaveLogCallback implements FileWriterThread.OnFinishListener {

            final SaveLogTask saveLogTask;
            final String filePath;

            SaveLogCallback(final SaveLogTask saveLogTask, final String filePath) {
                this.saveLogTask = saveLogTask;
                this.filePath = filePath;
            }

            @Override
            public void onFinished(boolean success) {
                // On a failed reader, the collector service takes over the same file, using the
                // task's level.
                if (!success) {
                    Logger.startCollector(saveLogTask.application, saveLogTask.level, filePath);
                }
            }
        }
    }

    private static final Logger logger = Logger.forClass(LogcatHelper.class);
}
