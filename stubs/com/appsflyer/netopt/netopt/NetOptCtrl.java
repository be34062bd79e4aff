// Stand-in for the private "netopt" SDK that the code names under com.appsflyer.netopt (not served,
// no public source or API): a plain stand-in with the members called. It takes the build id and
// control type without effect, follows no activity, and has had no success to report.
package com.appsflyer.netopt.netopt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class NetOptCtrl {
    private static final NetOptCtrl instance = new NetOptCtrl();

    private NetOptCtrl() {
    }

    public static NetOptCtrl getInstance() {
        return instance;
    }

    public void init(Context context, String buildId) {
    }

    public void selteRaCtrl(int type) {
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
