package com.example.ali_sls.logcat;

import androidx.annotation.NonNull;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/*package*/ final class LogFileWriter {

    private final String path;
    private PrintWriter writer;

    LogFileWriter(@NonNull String path) {
        this(path, false);
    }

    LogFileWriter(@NonNull String path, boolean append) {
        this.path = path;

        try {
            LogUtils.ensureDirs(LogUtils.getParentDir(path));
            // The file is opened in overwrite mode unless append is set, with auto-flush on
            // println. If opening fails, writer stays null and every later call does nothing.
            writer = new PrintWriter(new BufferedWriter(new FileWriter(path, append)), true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void close() {
        if (writer != null) {
            writer.flush();
            writer.close();
        }
    }

    void flush() {
        if (writer != null) {
            writer.flush();
        }
    }

    void write(Object object) {
        if (writer != null) {
            writer.println(object);
        }
    }
}
