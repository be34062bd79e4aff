// Stand-in for the private "netopt" SDK that the code names under com.appsflyer.netopt (not served,
// no public source or API): a plain stand-in with the members called. It keeps the build id and
// the last control type it is given, follows no activity, and has had no success to report.
package com.appsflyer.netopt.netopt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class NetOptCtrl {
    private static final NetOptCtrl instance = new NetOptCtrl();
    private String buildId;
    private int controlType = -1;

    private NetOptCtrl() {
    }

    public static NetOptCtrl getInstance() {
        return instance;
    }

    public synchronized void init(Context context, String buildId) {
        this.buildId = buildId;
    }

    public synchronized void selteRaCtrl(int type) {
        controlType = type;
    }

    public boolean isSuccessUsed() {
        return false;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
