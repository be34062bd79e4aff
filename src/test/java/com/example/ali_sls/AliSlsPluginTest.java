/*
 * Exercises the ali_sls plug-in through channel calls. setConfig fills SlsLogger's static fields
 * (endpoint, project, store, keys, token, source), and uploadLog sends one log at a given level.
 * Accepted groups appear as JSON lines in a file under the directory named by the aliyun.sls.dir
 * property, which points into a per-test temporary folder; the groups helper polls that file.
 * start resets the static fields before each test.
 */
package com.example.ali_sls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Build;
import android.view.Display;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.ali_sls.utils.SystemInfo;
import com.prirenor.app.DartSide;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AliSlsPluginTest {
    @Rule
    public TemporaryFolder server = new TemporaryFolder();

    private DartSide dart;

    @Before
    public void start() throws Exception {
        // Robolectric keeps static fields between tests; in a new process the logger has no
        // config and no client.
        for (String name : new String[]{"endpoint", "project", "store", "accessKey", "accessKeySecret", "accessKeyToken", "source"}) {
            set(name, "");
        }
        set("client", null);
        // Pointing the log directory at this test's temporary folder, which is removed afterwards,
        // keeps one test's groups out of another's.
        System.setProperty("aliyun.sls.dir", server.getRoot().getPath());
        dart = new DartSide();
    }

    @Test
    public void getPlatformVersion() {
        // The method needs no arguments, so null is passed.
        assertEquals("Android " + Build.VERSION.RELEASE, dart.call("ali_sls", "getPlatformVersion", null).value);
    }

    @Test
    public void aBottomGapAsHighAsTheNavigationBarIsASoftNavigationBar() {
        Display display = dart.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The real height exceeds the usable height by exactly the navigation bar's height, for
        // example 800 plus a 48 px bar giving 848, and that gap must be read as a soft bar.
        shadowOf(display).setRealHeight(size.y + SystemInfo.getNavigationBarHeight(dart.activity));
        assertTrue(SystemInfo.hasSoftNavigationBar(dart.activity));
    }

    @Test
    public void setConfigThenUploadLogAtEachLevel() throws Exception {
        // setConfig answers null on success.
        assertNull(dart.call("ali_sls", "setConfig", config("ak", "sk", "token-1")).value);
        String[] levels = {"verbose", "debug", "info", "warn", "error"};
        for (String level : levels) {
            assertNull(dart.call("ali_sls", "uploadLog", upload("text at " + level, level)).value);
        }
        // One group per upload, five in all; their order is not assumed, so contents are compared
        // as a set below.
        List<JSONObject> groups = groups(5);
        List<String> contents = new ArrayList<>();
        for (JSONObject group : groups) {
            assertEquals("default", group.getString("__topic__"));
            assertEquals("test-source", group.getString("__source__"));
            JSONObject log = group.getJSONArray("__logs__").getJSONObject(0);
            // The level is lowercased before comparing, and each content must match the level it
            // was sent with.
            assertEquals("text at " + log.getString("level").toLowerCase(Locale.ROOT), log.getString("content"));
            assertEquals(Build.MODEL, log.getString("device_model"));
            assertEquals("com.prirenor.app", log.getString("package_name"));
            assertEquals("Android", log.getString("device_platform"));
            // device_info is itself a JSON string and must be parsed again.
            assertTrue(JSON.parseObject(log.getString("device_info")).containsKey("cpu_core"));
            contents.add(log.getString("content"));
        }
        for (String level : levels) {
            assertTrue(contents.contains("text at " + level));
        }
    }

    @Test
    public void nothingIsSentUnconfiguredOrWithUnknownLevelOrEmptyContent() throws Exception {
        // Before any setConfig the upload is dropped, yet it answers null just like a sent one.
        assertNull(dart.call("ali_sls", "uploadLog", upload("before config", "info")).value);
        dart.call("ali_sls", "setConfig", config("ak", "sk", "token-2"));
        assertNull(dart.call("ali_sls", "uploadLog", upload("unknown level", "fatal")).value);
        assertNull(dart.call("ali_sls", "uploadLog", upload("", "info")).value);
        dart.call("ali_sls", "uploadLog", upload("sent", "warn"));
        // groups(1) returns as soon as one group exists; the sleep and second read check that no
        // late group from the dropped calls shows up.
        List<JSONObject> groups = groups(1);
        Thread.sleep(300);
        assertEquals(1, groups(1).size());
        assertEquals("sent", groups.get(0).getJSONArray("__logs__").getJSONObject(0).getString("content"));
    }

    @Test
    public void timesAreWallClockIn24Hours() throws Exception {
        dart.call("ali_sls", "setConfig", config("ak", "sk", "token-3"));
        long before = System.currentTimeMillis();
        dart.call("ali_sls", "uploadLog", upload("when", "info"));
        JSONObject log = groups(1).get(0).getJSONArray("__logs__").getJSONObject(0);
        // time_us is in microseconds, so dividing by 1000 gives milliseconds to compare with the
        // wall clock.
        long millis = Long.parseLong(log.getString("time_us")) / 1000;
        assertTrue(millis >= before && millis <= System.currentTimeMillis());
        // HH is the 24-hour hour, so an afternoon time shows as 13 rather than 1.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
        assertEquals(format.format(new Date(millis)), log.getString("time_f"));
        // time_sys_up uses the same format and must not lie after the log's own time.
        assertTrue(format.parse(log.getString("time_sys_up")).getTime() <= millis);
    }

    @Test
    public void clientBuiltWithoutKeysIsKeptForTheSameTokenAndRefused() throws Exception {
        dart.call("ali_sls", "setConfig", config("", "", "token-4"));
        // The keys come later with the same token, so init keeps the client built without them.
        dart.call("ali_sls", "setConfig", config("ak", "sk", "token-4"));
        dart.call("ali_sls", "uploadLog", upload("refused", "error"));
        long end = System.currentTimeMillis() + 10000;
        // Polls up to 10 s, because the refusal is logged asynchronously under the SlsLogger tag.
        while (!logged("Unauthorized") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(logged("Unauthorized"));
        // No store file means the refused group was never written.
        assertFalse(storeFile().exists());
        // A new token builds a new client with the keys.
        dart.call("ali_sls", "setConfig", config("", "", "token-5"));
        dart.call("ali_sls", "uploadLog", upload("accepted", "error"));
        assertEquals("accepted", groups(1).get(0).getJSONArray("__logs__").getJSONObject(0).getString("content"));
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SlsLogger")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void set(String name, Object value) throws Exception {
        // set with a null target works only because these fields are static.
        Field field = SlsLogger.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Map<String, Object> config(String key, String secret, String token) {
        Map<String, Object> args = new HashMap<>();
        args.put("endpoint", "localhost");
        args.put("project", "test-project");
        args.put("store", "test-store");
        args.put("accessKey", key);
        args.put("accessKeySecret", secret);
        args.put("accessKeyToken", token);
        args.put("source", "test-source");
        return args;
    }

    private static Map<String, Object> upload(String content, String level) {
        Map<String, Object> args = new HashMap<>();
        args.put("content", content);
        args.put("logLevel", level);
        return args;
    }

    private File storeFile() {
        // The path is endpoint/project/store.log, matching the values config() sends.
        return new File(server.getRoot(), "localhost/test-project/test-store.log");
    }

    /** The log groups the client stand-in kept, once there are at least count of them (10 s). */
    private List<JSONObject> groups(int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        List<JSONObject> groups = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            // The file is re-read whole on each pass, so earlier results are dropped first.
            groups.clear();
            if (storeFile().exists()) {
                for (String line : Files.readAllLines(storeFile().toPath())) {
                    groups.add(JSON.parseObject(line).getJSONObject("group"));
                }
            }
            if (groups.size() >= count) {
                return groups;
            }
            Thread.sleep(20);
        }
        // Reports how many groups did arrive within the 10 s.
        throw new AssertionError("the client kept " + groups.size() + " groups, not " + count);
    }
}
