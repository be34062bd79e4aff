/*
 * Static pass-throughs: the context comes from AppContext, and the network check asks DeviceInfo
 * using that same context.
 */
package config;

import android.content.Context;

import cybeLia.AppContext;
import garroMex.DeviceInfo;

/**
 * What the mediation chain needs from the app: its context and whether the network is up.
 */
public class Config {
    public static Context getContext() {
        return AppContext.getContext();
    }

    public static boolean isNetworkAvailable() {
        return DeviceInfo.isNetworkConnected(getContext());
    }
}
