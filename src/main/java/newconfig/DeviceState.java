/*
 * Keeps a device id, generated once and stored in the preferences, plus battery and network
 * readings cached in fields. refresh must run before getLevel or isAvailable give real readings;
 * until then they return -1 and false. Every method returns early or empty when AppState has no
 * application.
 */
package newconfig;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import java.util.UUID;

import app.prefs.SharedPrefsHelper;
import garroMex.DeviceInfo;
import zenviLix.AppState;

/**
 * The device as the tracking facade sees it: a device id kept in the preferences, the battery
 * level (0 to 1) and whether a network is connected, read again on refresh.
 */
public class DeviceState {
    private static final DeviceState instance = new DeviceState();
    private static final String DEVICE_ID_KEY = "device_state_id";
    /**
     * -1 marks an unknown level: before any refresh, or when the battery intent lacks a valid
     * scale or level.
     */
    private float level = -1f;
    private boolean available;

    public static DeviceState getInstance() {
        return instance;
    }

    public String getDeviceId() {
        Application app = AppState.getApplication();
        if (app == null) {
            return "";
        }
        // An empty stored value counts as no id, so the first call creates a random UUID and saves
        // it for every later call.
        String id = SharedPrefsHelper.getString(app, DEVICE_ID_KEY, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SharedPrefsHelper.putString(app, DEVICE_ID_KEY, id);
        }
        return id;
    }

    public void refresh() {
        Application app = AppState.getApplication();
        if (app == null) {
            return;
        }
        available = DeviceInfo.isNetworkConnected(app);
        // Registering a null receiver for the sticky battery intent returns its last value without
        // subscribing to updates; when it is null the previous level stays.
        Intent battery = app.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int value = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // For example, level 45 on scale 100 gives 0.45; a zero or missing scale, or a missing
            // level, sets -1.
            level = scale > 0 && value >= 0 ? value / (float) scale : -1f;
        }
    }

    public float getLevel() {
        return level;
    }

    public boolean isAvailable() {
        return available;
    }
}
