package Sydavik;

import android.app.Activity;

import app.util.Callback;

public class AppState {
    public static Activity activity;
    public static String tag = "";
    public static Callback billingManager;
}
