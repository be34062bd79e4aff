/*
 * A broadcast receiver that registers itself in its constructor for one intent action. On each
 * broadcast it does nothing unless it runs in the main process. There it checks connectivity,
 * flushes Analytics only when connected, and then reports device info whether or not the flush
 * ran.
 */
package com.flurry.widget;

import TordaTro.TrackingFacade;

import Strings.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import garroMex.Analytics;

import garroMex.DeviceInfo;
import com.example.ali_sls.utils.ProcessUtils;

public class FlurryNetworkChangedReceiver extends BroadcastReceiver {
    private static final String logTag = StringDecoder.decode(new byte[]{}, "");

    /**
     * Each new instance registers itself with the given Context, so two instances receive every
     * broadcast twice.
     */
    public FlurryNetworkChangedReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, ""));
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts delivered to any other process are ignored entirely.
        if (ProcessUtils.isMainProcess(context)) {
            try {
                boolean networkConnected = DeviceInfo.isNetworkConnected(context);
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(networkConnected);
                if (networkConnected) {
                    try {
                        // A separate try block means a failing flush is only printed, and
                        // reportDeviceInfo still runs afterwards.
                        Analytics.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every main-process broadcast, connected or not; any exception is caught
                // by the outer block and printed.
                TrackingFacade.getInstance().reportDeviceInfo();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
