/*
 * Shared static slots that let billing code reach the current activity, context and result
 * callback.
 */
package Sydavik;

import android.app.Activity;
import android.content.Context;

import app.util.Callback;

public class AppState {
    public static Activity activity;
    public static Context context;
    public static String purchaseSource = "";
    public static String tag = "";
    public static Callback billingManager;
}
