/*
 * Checks the log capture that the app starts on launch. Logger lines at or above the set levels
 * reach a daily file, packageName/yyyy-MM-dd.log, under the app's external files directory. Setup
 * waits until a probe line shows up in that file, so every test begins with the collector
 * connected. The tests then log through Logger.forTag and read the whole file back with fileHas
 * right after each call, with no wait. They therefore rely on each line already being in the file
 * when the call returns.
 */
package com.example.ali_sls.logcat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.prirenor.app.DartSide;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogcatCaptureTest {
    private Application app;
    private File logFile;

    /**
     * Starts the app, whose start begins the capture: logcat cannot run on this machine, so it
     * falls back to the collector service; waits until lines reach the collector's daily file.
     */
    @Before
    public void start() throws Exception {
        app = new DartSide().activity.getApplication();
        // The name is built from today's date, so it must match the day the collector writes
        // under.
        logFile = new File(app.getExternalFilesDir(null), app.getPackageName() + File.separator
                + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + ".log");
        long end = System.currentTimeMillis() + 10000;
        while (!fileHas("probe") && System.currentTimeMillis() < end) {
            // Idling the main looper lets the service connection callbacks run; the probe is
            // logged again on each pass until one gets written.
            shadowOf(Looper.getMainLooper()).idle();
            Logger.forTag("Probe").error("probe");
            Thread.sleep(20);
        }
        assertTrue(fileHas("probe"));
    }

    @Test
    public void captureStartedWithTheAppWritesPostedLinesUntilStopped() throws Exception {
        Logger.forTag("Capture").error("posted line", "with more");
        assertTrue(fileHas("E/Capture: posted line; with more"));
        // stop takes effect only once the main looper runs the work it posted, hence the idle
        // before logging again.
        LogcatHelper.stop(app);
        shadowOf(Looper.getMainLooper()).idle();
        Logger.forTag("Capture").error("after stop");
        assertFalse(fileHas("after stop"));
    }

    @Test
    public void linesLoggedBeforeTheCollectorConnectedAreWrittenWithTheirExtraParts() throws Exception {
        // The app's start logged the bind before the service connected.
        assertTrue(fileHas("bindService()------>true"));
        // Raising the Logger level to WARN still lets the test's own warn line through, while the
        // bind line from the app's start is already in the file.
        Logger.setLevel(LogLevel2.WARN);
        Logger.forTag("Parts").warn("warn line", "more");
        assertTrue(fileHas("W/Parts: warn line; more"));
    }

    @Test
    public void loggerPassesLevelsAtOrAboveItsOwnByCode() throws Exception {
        Logger.setLevel(LogLevel2.WARN);
        Logger logger = Logger.forTag("Levels");
        logger.debug("debug line");
        logger.info("info line");
        logger.warn("warn line");
        logger.error("error line");
        // With WARN set, debug and info are dropped while warn and error pass, each written as
        // level letter, slash, tag, colon.
        assertFalse(fileHas("debug line"));
        assertFalse(fileHas("info line"));
        assertTrue(fileHas("W/Levels: warn line"));
        assertTrue(fileHas("E/Levels: error line"));
    }

    @Test
    public void collectorConnectionDropsLinesBelowItsLevelByCode() throws Exception {
        // The app started the capture at INFO; debug lies below it although declared after it.
        Logger.setLevel(LogLevel2.VERBOSE);
        // The Logger passes everything at VERBOSE, so a missing debug line can only come from the
        // connection's own INFO floor.
        Logger logger = Logger.forTag("Connection");
        logger.debug("debug line");
        logger.info("info line");
        assertFalse(fileHas("debug line"));
        assertTrue(fileHas("I/Connection: info line"));
    }

    private boolean fileHas(String text) throws Exception {
        // A missing file counts as not containing the text.
        return logFile.exists() && new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8).contains(text);
    }
}
