/*
 * Runs a command line built by LogFormatBuilder as a native process. startReader then hands that
 * process to a FileWriterThread, which writes to a file and reports to the listener.
 */
package com.example.ali_sls.logcat;

import androidx.annotation.NonNull;

import java.io.IOException;

final class ProcessLauncher {

    private static final Logger logger = Logger.forClass(ProcessLauncher.class);

    static Process exec(@NonNull LogFormatBuilder formatBuilder) {
        Process process = null;
        try {
            logger.error(formatBuilder.toString());
            // Returns null if the command cannot be started, so callers must check before calling
            // startReader, which needs a non-null process.
            process = Runtime.getRuntime().exec(formatBuilder.toString());
        } catch (IOException e) {
            logger.errorThrowable(e);
        }
        return process;
    }

    static void startReader(
            @NonNull Process process,
            @NonNull String logFilePath,
            @NonNull FileWriterThread.OnFinishListener listener
    ) {
        final FileWriterThread fileWriter = new FileWriterThread(process, logFilePath, listener);
        fileWriter.start();
    }
}
