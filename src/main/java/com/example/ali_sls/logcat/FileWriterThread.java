package com.example.ali_sls.logcat;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class FileWriterThread extends HandlerThread {

    private static final String THREAD_NAME = "FileWriter";
    /**
     * Lines containing any of these substrings are left out of the file.
     */
    private static final List<String> ignoredMessages = new ArrayList<>();
    private static final Logger logger = Logger.forClass(FileWriterThread.class);

    static {
        ignoredMessages.add("Attempted to change");
        ignoredMessages.add("Reading a NULL string");
    }

    private final Process process;
    private final String filePath;
    private OnFinishListener listener;
    private String lastLine = "";

    private boolean hasOutput;

    FileWriterThread(@NonNull Process process, @NonNull String filePath, @NonNull OnFinishListener listener) {
        // Runs at background priority; the target file is created, if missing, in the constructor.
        super(THREAD_NAME, android.os.Process.THREAD_PRIORITY_BACKGROUND);
        this.process = process;
        this.filePath = filePath;
        this.listener = listener;
        // 准备文件
        LogUtils.prepareFile(filePath, true, true, false);
    }

    @Override protected void onLooperPrepared() {
        super.onLooperPrepared();
        PrintWriter fileLogWriter = null;
        BufferedReader logReader = null;

        try {
            // Appends to the file with auto-flush, so each println reaches the file right away.
            fileLogWriter = new PrintWriter(new FileWriter(filePath, true), true);
            logReader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8), 1024);
            String line;
            // end of stream stops only before anything was read; afterwards keep polling
            while ((line = logReader.readLine()) != null || hasOutput) {
                if (line != null) {
                    // Consecutive duplicate lines are skipped, compared ignoring case.
                    if (line.equalsIgnoreCase(lastLine)) continue;
                    else lastLine = line;
                    // skip lines containing ignored messages
                    boolean isValid = true;
                    for (String message : ignoredMessages) {
                        if (line.contains(message)) {
                            isValid = false;
                            break;
                        }
                    }

                    if (!isValid) continue;
                    // write to file
                    fileLogWriter.println(line);
                } else {
                    Thread.sleep(10L);
                }
                hasOutput = true;
            }
        } catch (IOException e) {
            logger.errorThrowable(e);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileLogWriter != null) {
                    fileLogWriter.flush();
                    fileLogWriter.close();
                }

                if (logReader != null) {
                    logReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Called after the streams are closed, whatever the outcome.
            listener.onFinished(hasOutput);
        }

        // Quits the looper from a posted task because this callback runs before the looper begins
        // processing messages.
        new Handler().post(new Runnable() {
            @Override public void run() {
                quit();
            }
        });
    }

    interface OnFinishListener {
        void onFinished(boolean hasLog);
    }
}
