/*
 * Static helpers with no state: the time in seconds, whitespace normalization, the active
 * network's type name and a check for a tunnel interface.
 */
package app.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Small device and time helpers of the analytics code. Its preference helpers are
 * app.prefs.SharedPrefsHelper.
 */
public class AppHelper {

    public static int currentTimeSeconds() {
        // Divides epoch milliseconds by 1000 and casts to int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * The text with its runs of blanks made one space, trimmed; "" for null.
     */
    public static String normalizeSpaces(String text) {
        // Trims first, then turns each run of whitespace into one space. For example, "  a \t b\n"
        // becomes "a b".
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    /**
     * The type name of the active network (WIFI, MOBILE, ...), "" when there is none.
     */
    public static String getNetworkName(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info == null ? "" : info.getTypeName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Whether a tunnel interface (a VPN: tun or ppp) is up.
     */
    public static boolean hasSpecialInterface() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only interfaces that are up count. For example, "tun0" matches and "wlan0" does
                // not.
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // An error while listing interfaces counts as no tunnel.
            return false;
        }
        return false;
    }
}
