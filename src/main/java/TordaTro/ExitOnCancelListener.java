/*
 * Handles cancelling the prompt dialog. With exitApp set it ends the process at once; otherwise it
 * marks the shared ConfigStore as dismissed, so later showDialog calls return early.
 */
package TordaTro;

import android.content.DialogInterface;

class ExitOnCancelListener implements DialogInterface.OnCancelListener {

    final ConfigStore configStore;
    final boolean exitApp;

    ExitOnCancelListener(ConfigStore configStore, boolean exitApp) {
        this.configStore = configStore;
        this.exitApp = exitApp;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (exitApp) {
            System.exit(0);
        } else {
            configStore.dismissed = true;
        }
    }

}
