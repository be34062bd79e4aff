/*
 * Handles the positive button of the prompt dialog that ConfigStore.showDialog builds. It keeps
 * the activity, target package and link captured when the dialog was created and passes them to
 * ConfigStore.handleAction on click.
 */
package TordaTro;

import android.app.Activity;
import android.content.DialogInterface;

class ActionClickListener implements DialogInterface.OnClickListener {

    final ConfigStore configStore;
    final Activity activity;
    final String targetPackage;
    final String link;

    ActionClickListener(ConfigStore configStore, Activity activity, String targetPackage, String link) {
        this.configStore = configStore;
        this.activity = activity;
        this.targetPackage = targetPackage;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        configStore.handleAction(activity, targetPackage, link);
    }

}
