/*
 * Builds a command-line string: the prefix followed by each pair in insertion order.
 * ProcessLauncher.exec runs the result with Runtime.exec.
 */
package com.example.ali_sls.logcat;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class LogFormatBuilder {

    private static final String SPACE = " ";
    private static final String DASH = "-";

    private final String prefix;

    private List<KeyValuePair<String, String>> pairs;

    private LogFormatBuilder(@NonNull String prefix) {
        this.pairs = new ArrayList<>();
        this.prefix = prefix;
    }

    public static LogFormatBuilder newBuilder(@NonNull String prefix) {
        return new LogFormatBuilder(prefix);
    }

    public LogFormatBuilder addPair(@NonNull String param, @Nullable String value) {
        pairs.add(new KeyValuePair<>(param, value));
        return this;
    }

    public LogFormatBuilder addPairs(@NonNull KeyValuePair<String, String>... values) {
        pairs.addAll(Arrays.asList(values));
        return this;
    }

    public LogFormatBuilder clear() {
        pairs.clear();
        return this;
    }

    @Override
    public String toString() {
        // A pair with an empty key adds only its value, and one with an empty value adds only
        // "-key". For example, prefix "logcat" with pairs ("v","time") and ("","*:E") gives
        // "logcat -v time *:E". Reading the pairs leaves them unchanged, so this can be called
        // repeatedly.
        StringBuilder wrapper = new StringBuilder(prefix);
        for (KeyValuePair<String, String> pair : pairs) {
            if (!TextUtils.isEmpty(pair.key)) {
                wrapper.append(SPACE).append(DASH).append(pair.key);
            }

            if (!TextUtils.isEmpty(pair.value)) {
                wrapper.append(SPACE).append(pair.value);
            }
        }
        return wrapper.toString();
    }
}
