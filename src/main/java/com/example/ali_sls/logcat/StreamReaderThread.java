/*
 * A thread that reads a stream line by line into a list supplied by the caller, until the stream
 * ends or an IOException occurs.
 */
package com.example.ali_sls.logcat;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

final class StreamReaderThread extends Thread {

    private InputStream stream;
    private List<String> lines;
    private Runnable onFinish;

    StreamReaderThread(InputStream stream, List<String> lines, @NonNull Runnable onFinish) {
        this.stream = stream;
        this.lines = lines;
        this.onFinish = onFinish;
    }

    @Override public void run() {
        BufferedReader reader;
        try {
            String line;
            reader = new BufferedReader(new InputStreamReader(stream));
            while ((line = reader.readLine()) != null) lines.add(line);
        } catch (IOException ignored) {
        } finally {
            // Runs in finally, so onFinish runs after a normal end or a read error alike. The
            // caller should read the list only after onFinish.
            onFinish.run();
        }
    }
}
