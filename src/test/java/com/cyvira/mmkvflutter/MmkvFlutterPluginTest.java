/*
 * Calls the mmkv_flutter plug-in over its method channel the way Dart would, and checks typed
 * storage, the transfer from FlutterSharedPreferences, and error replies. Before each test the
 * store is cleared with the plug-in's own clear, so no keys carry over. Arguments go as a map
 * built from key and value pairs, and each reply's value, error fields or notImplemented flag is
 * checked.
 */
package com.cyvira.mmkvflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prirenor.app.DartSide;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MmkvFlutterPluginTest {
    private static final String CHANNEL = "mmkv_flutter";
    private DartSide dart;

    @Before
    public void start() {
        // Uses the plug-in's own clear, so that job is exercised here before it is tested.
        dart = new DartSide();
        dart.call(CHANNEL, "clear", null);
    }

    /**
     * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException, and a
     * key that is not a String throws ClassCastException.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private Object call(String method, Object... pairs) {
        // Answers only the reply's value; tests that need the error fields call dart.call
        // directly.
        return dart.call(CHANNEL, method, args(pairs)).value;
    }

    @Test
    public void boolIsStoredAndSeenByTheApplicationPreferences() {
        assertEquals(true, call("setBool", "key", "flutter.isAgreePrivacy_1", "value", true));
        assertEquals(true, call("getBool", "key", "flutter.isAgreePrivacy_1"));
        // The stored bool is also visible through MmkvPreferences, the object the rest of the app
        // reads.
        assertTrue(MmkvPreferences.getPreferences(dart.activity).getBoolean("flutter.isAgreePrivacy_1", false));
    }

    @Test
    public void intIsStoredAndReadBack() {
        assertEquals(true, call("setInt", "key", "n", "value", 42));
        assertEquals(42, call("getInt", "key", "n"));
    }

    @Test
    public void longTakesSmallAndLargeValues() {
        // The codec delivers 7 as Integer and 12345678901 as Long.
        assertEquals(true, call("setLong", "key", "small", "value", 7));
        // Stored from an Integer, it still reads back as the Long 7.
        assertEquals(7L, call("getLong", "key", "small"));
        assertEquals(true, call("setLong", "key", "big", "value", 12345678901L));
        assertEquals(12345678901L, call("getLong", "key", "big"));
    }

    @Test
    public void doubleIsStoredAndReadBack() {
        assertEquals(true, call("setDouble", "key", "d", "value", 0.25));
        assertEquals(0.25, call("getDouble", "key", "d"));
    }

    @Test
    public void stringIsStoredAndMissingKeyReadsNull() {
        assertEquals(true, call("setString", "key", "s", "value", "text"));
        assertEquals("text", call("getString", "key", "s"));
        // A missing key answers null, not an empty string.
        assertNull(call("getString", "key", "absent"));
    }

    @Test
    public void stringListIsStoredAndMissingListIsEmpty() {
        assertEquals(true, call("setStringList", "key", "l", "value", Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), call("getStringList", "key", "l"));
        // A missing list answers an empty list, not null.
        assertEquals(Collections.emptyList(), call("getStringList", "key", "none"));
    }

    @Test
    public void existsAndRemoveByKey() {
        call("setString", "key", "s", "value", "x");
        assertEquals(true, call("exists", "key", "s"));
        assertEquals(true, call("removeByKey", "key", "s"));
        assertEquals(false, call("exists", "key", "s"));
    }

    @Test
    public void clearRemovesEveryKey() {
        call("setInt", "key", "a", "value", 1);
        // clear answers true when it has emptied the store.
        assertEquals(true, dart.call(CHANNEL, "clear", null).value);
        assertEquals(false, call("exists", "key", "a"));
    }

    @Test
    public void transferDataCopiesEveryTypeThenEmptiesTheFile() {
        // Seeds each supported type; the value under flutter.d is in the prefixed string form that
        // getDouble answers below as 1.5.
        dart.activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("flutter.s", "v").putBoolean("flutter.b", true).putLong("flutter.n", 5L)
                .putString("flutter.d", "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu1.5").commit();
        Object reply = call("transferData", "transferDataList",
                Arrays.asList("flutter.s", "flutter.b", "flutter.n", "flutter.d"));
        assertEquals(true, reply);
        assertEquals("v", call("getString", "key", "flutter.s"));
        assertEquals(true, call("getBool", "key", "flutter.b"));
        // The long 5 comes back through getInt as the int 5.
        assertEquals(5, call("getInt", "key", "flutter.n"));
        assertEquals(1.5, call("getDouble", "key", "flutter.d"));
        // After the copy, the source file is left empty.
        assertTrue(dart.activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void transferDataWithoutListAnswersNull() {
        // Without a transferDataList the job answers null rather than an error.
        assertNull(dart.call(CHANNEL, "transferData", null).value);
    }

    @Test
    public void badArgumentAnswersErrorAndUnknownMethodNotImplemented() {
        DartSide.Reply reply = dart.call(CHANNEL, "setInt", args("key", "n", "value", "notAnInt"));
        // The error code is fixed and the message names the method that failed.
        assertEquals("Exception encountered", reply.errorCode);
        assertEquals("setInt", reply.errorMessage);
        assertTrue(dart.call(CHANNEL, "nope", null).notImplemented);
        // A known method with a missing key is answered normally, not as notImplemented.
        assertFalse(dart.call(CHANNEL, "exists", args("key", "n")).notImplemented);
    }
}
