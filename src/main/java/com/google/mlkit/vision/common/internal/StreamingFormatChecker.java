/*
 * Watches frames passed in one at a time and logs a warning through GmsLogger when Bitmap-format
 * frames keep arriving quickly. Between calls on one instance it keeps a sliding window of recent
 * arrival times and the time of the last warning.
 */
package com.google.mlkit.vision.common.internal;

import android.os.SystemClock;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import com.google.mlkit.vision.common.InputImage;

/** 检查以 Bitmap 形式连续传入的帧，并在格式低效时记录警告。 */
@KeepForSdk
public class StreamingFormatChecker {
    private static final GmsLogger logger = new GmsLogger("StreamingFormatChecker", "");
    /**
     * Arrival times of the most recent Bitmap frames, oldest first, trimmed to at most five.
     */
    private final LinkedList<Long> recentTimestamps = new LinkedList<>();
    /**
     * -1 means no warning has been logged yet; otherwise it holds the elapsedRealtime of the last
     * warning.
     */
    private long lastWarningTimeMs = -1;

    /** 检查帧格式。连续以 Bitmap 形式传入帧时记录一条警告。 */
    @KeepForSdk
    public void OooO00o(@RecentlyNonNull InputImage image) {
        // 只检查 Bitmap 帧（格式为 -1）。
        if (image.getFormat() != InputImage.OooOO0) {
            return;
        }
        // elapsedRealtime is monotonic, so the window spans are not affected by wall-clock
        // changes.
        long nowMs = SystemClock.elapsedRealtime();
        // 只保留最近 5 帧的时间戳。
        recentTimestamps.add(nowMs);
        if (recentTimestamps.size() > 5) {
            recentTimestamps.removeFirst();
        }
        // 仅当最近 5 帧均在 5 秒内到达时发出警告。
        if (recentTimestamps.size() != 5 ||
                nowMs - Preconditions.checkNotNull(recentTimestamps.peekFirst()) >= 5000L) {
            // For example, Bitmap frames at 0, 1000, 2000, 3000 and 4500 ms fill the window with a
            // span of 4500 ms, so the fifth call gets past this check. A span of 5000 ms or more
            // returns here.
            return;
        }
        // 距上一次警告至少 5 秒才再次发出警告。
        if (lastWarningTimeMs != -1L && (nowMs - lastWarningTimeMs) < TimeUnit.SECONDS.toMillis(5)) {
            return;
        }
        // Recording the time before logging means that, while frames keep arriving, the next
        // warning needs at least another 5 seconds.
        lastWarningTimeMs = nowMs;
        GmsLogger gmsLogger = logger;
        gmsLogger.w("StreamingFormatChecker", "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.");
    }
}
