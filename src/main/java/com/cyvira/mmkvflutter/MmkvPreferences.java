/*
 * Reads the default MMKV store as SharedPreferences.
 */
package com.cyvira.mmkvflutter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The default MMKV store that the "mmkv_flutter" channel writes, read as SharedPreferences.
 */
public final class MmkvPreferences {
    private MmkvPreferences() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // Each call goes through MmkvFlutterPlugin.initMmkv and returns what it returns.
        return MmkvFlutterPlugin.initMmkv(context);
    }
}
