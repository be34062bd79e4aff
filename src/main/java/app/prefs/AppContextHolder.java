/*
 * Keeps one application-wide Context in a static field; getAppContext returns null until
 * setAppContext is first called.
 */
package app.prefs;

import android.content.Context;

public class AppContextHolder {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }




}
