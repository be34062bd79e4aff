/*
 * Reads the package name and label from AppState's application on every call, giving an empty
 * string while no application is set.
 */
package newconfig;

import android.app.Application;

import zenviLix.AppState;

/**
 * The app's id (its package name) and its label.
 */
public class AppInfo {
    private static final AppInfo instance = new AppInfo();

    public static AppInfo getInstance() {
        return instance;
    }

    public String getId() {
        Application app = AppState.getApplication();
        return app == null ? "" : app.getPackageName();
    }

    public String getName() {
        Application app = AppState.getApplication();
        // loadLabel returns a CharSequence, hence String.valueOf.
        return app == null ? "" : String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }
}
