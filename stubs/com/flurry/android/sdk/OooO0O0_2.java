// Stand-in for the plugin API of the SDK host that loads this plug-in (package
// com.flurry.android.sdk), which no registry serves; its names are kept as the adapter calls them.
// The host calls these methods; OooOOo() is the base's own step that the adapter runs once init returns.
package com.flurry.android.sdk;

import android.app.Activity;

import java.util.Map;

import org.json.JSONObject;

import app.flurry.BannerListener;
import app.flurry.BillingListener;
import app.flurry.FetchListener;
import app.flurry.InterstitialListener;
import app.flurry.RewardListener;

public abstract class OooO0O0_2 {
    public abstract void OooO0oO(Activity a, FetchListener f);

    public abstract void OooOO0O(String s);

    public abstract void OooOO0o(String s, boolean t);

    public abstract void OooOOoo(String s);

    public abstract void OooOOO0(String s, Map<String, Object> t);

    public abstract void OooOOO(String s, Map<String, Object> t, boolean b);

    public abstract void OooOo00(String s, Map<String,String> t);

    public abstract void OooOo0O(String s, String v);

    public abstract void OooOOOo(String s, String v);

    public abstract void OooOOo0(String s, String v, boolean t);

    public abstract void OooOOOO(String s, JSONObject t, boolean b);

    public abstract void OooOo0(String s, Map<String,String> map, int i);

    public abstract void OooOoOO(InterstitialListener l);

    public abstract boolean OooO0o0(String id);

    public abstract void OooOooO(String id);

    public abstract void OooOoO0(BannerListener l);

    public abstract void OooOoo(OooO00o_2 position);

    public abstract void OooO0Oo();

    public abstract void OooOoO(BillingListener l);

    public abstract boolean OooO();

    public abstract void Oooo00O(String id);

    public abstract void OooOoo0(RewardListener rewardListener);

    public abstract String OooO0oo();

    public abstract boolean OooO0o(String id);

    public abstract String OooO0O0();

    public abstract String OooO0OO();

    public abstract boolean Oooo000(String id);

    public abstract long OooOo();

    public abstract void OooOooo();

    public abstract void OooOO0(String id);

    public abstract void OooOo0o(String id);

    public abstract void OooO00o(String id);

    /** Runs after init: nothing more to start in this host. */
    public void OooOOo() {
    }
}
