/*
 * Static holders that let code without its own reference reach the current Activity, a Context and
 * a Handler on the main thread. Each setter just replaces the stored value, and each getter
 * returns whatever was last set.
 */
package cybeLia;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppContext {
    private static Activity activity;
    private static Context context;
    /**
     * Created when the class loads and bound to the main looper, so anything posted to it runs on
     * the UI thread, whichever thread posts it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void setActivity(Activity activity) {
        AppContext.activity = activity;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setContext(Context ctx) {
        AppContext.context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }
}
