/*
 * Handles the neutral button of the prompt dialog. It ends the process when exitApp is set and
 * otherwise does nothing, leaving ConfigStore state unchanged.
 */
package TordaTro;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {

    final ConfigStore configStore;
    final boolean exitApp;

    ExitOnClickListener(ConfigStore configStore, boolean exitApp) {
        this.configStore = configStore;
        this.exitApp = exitApp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (exitApp) {
            System.exit(0);
        }
    }

}
