/*
 * Builds one prompt dialog on the activity that AdActivityTracker reports, and sends its buttons
 * to launching a package, opening a link or ending the process. showDialog attaches three
 * listeners. ActionClickListener calls back into handleAction, while ExitOnClickListener and
 * ExitOnCancelListener call System.exit when force is set. The dismissed flag is shared state:
 * ExitOnCancelListener writes it and showDialog reads it.
 */
package TordaTro;

import Strings.StringDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import zenviLix.AppState;

import app.system.SystemInfo;

import garsaTra.AdActivityTracker;

import util_aiface.DeviceUtils;

/**
 * Shows a prompt dialog that opens a target app or a link; once cancelled
 * without forcing exit, it is not shown again.
 */
public class ConfigStore {

    private Dialog dialog = null;
    private Dialog appCompatDialog = null;
    private static final ConfigStore instance = new ConfigStore();
    /**
     * Set only by ExitOnCancelListener on a non-forced cancel. It is package-private so that
     * listener can write it.
     */
    boolean dismissed = false;

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return instance;
    }

    /**
     * Tries three things in order: a non-empty package, then a non-empty link opened as a URI
     * intent, and otherwise the SystemInfo channel name used as the package. Any exception is
     * printed and swallowed, so a failed launch does not crash the click handler.
     */
    final void handleAction(Activity activity, String targetPackage, String link) {
        try {
            if (!TextUtils.isEmpty(targetPackage)) {
                DeviceUtils.startTargetActivity(activity, targetPackage, TrackingFacade.getInstance().getDeviceId());
            } else if (!TextUtils.isEmpty(link)) {
                activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(link)));
            } else {
                DeviceUtils.startTargetActivity(activity, SystemInfo.getChannelName(AppState.getApplication()), TrackingFacade.getInstance().getDeviceId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports an event with its flag, source and member to Analytics.
     */
    public void record(String type, boolean flag, String source, String member) {
        // The keys are fixed, and the values are passed unchanged to Analytics.trackMap under the
        // given type.
        java.util.Map<String, Object> values = new java.util.HashMap<>();
        values.put("flag", flag);
        values.put("source", source);
        values.put("member", member);
        garroMex.Analytics.trackMap(type, values);
    }

    public void showDialog(String desc, boolean force, String targetPackage, String link) {
        // Nothing is shown unless the tracker's paused flag is set.
        if (!AdActivityTracker.getInstance().paused) return;
        if (dismissed) return;
        if (TextUtils.isEmpty(desc)) {
            desc = StringDecoder.decode(new byte[]{}, "");
        }
        final Activity activity = AdActivityTracker.getInstance().getCurrentActivity();//maybe null
        if (activity == null) return;
        // A destroyed activity cannot host a dialog, so the call returns without showing anything.
        if (activity.isDestroyed())
            return;
        // A dialog still on screen blocks a new one, so repeated calls do not stack dialogs.
        if (dialog != null && dialog.isShowing()) return;
        if (appCompatDialog != null && appCompatDialog.isShowing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(desc);

        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, ""),
                new ActionClickListener(this, activity, targetPackage, link));

        builder.setNeutralButton(StringDecoder.decode(new byte[]{}, ""),
                new ExitOnClickListener(this, force));

        // A back-press cancel goes to ExitOnCancelListener, which either exits or sets dismissed.
        builder.setOnCancelListener(new ExitOnCancelListener(this, force));

        // The dialog is kept in the field so the isShowing check above can see it on the next
        // call.
        dialog = builder.create();
        dialog.show();
    }
}
