/*
 * Maps the active network to a NetworkQuality in a fixed order: no service, then not connected,
 * then Wi-Fi, then cellular, with anything else as NONE.
 */
package device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.ali_sls.utils.NetworkQuality;

/**
 * Network state of the device.
 */
public class NetworkUtils {
    /**
     * The kind of the active network: WIFI, ISP for a cellular network, UNAVAILABLE when no network
     * is connected, NONE when the kind is not known.
     */
    public static NetworkQuality getNetworkQuality(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NetworkQuality.NONE;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as UNAVAILABLE, the same as no
        // network at all.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NetworkQuality.UNAVAILABLE;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkQuality.WIFI;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkQuality.ISP;
        }
        // Other transports, such as Ethernet or Bluetooth, end up here.
        return NetworkQuality.NONE;
    }
}
