/*
 * Offers static accessors for the application, the main-thread handler, the event logger, the
 * current activity and a new-day flag, each delegating to AppState. It also reports whether an app
 * is debuggable.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.facebook.appevents.AppEventsLogger;

import zenviLix.AppState;

public class Config {
    public static Application getApplication(){
        return AppState.getApplication();
    }
    public static Handler getMainHandler(){
        return AppState.getMainHandler();
    }

    public static boolean isNewDay(){
        return AppState.isNewDay();
    }
    public static AppEventsLogger getEventLogger(){
        return AppState.getAppEventsLogger();
    }

    public static Activity getCurrentActivity(){
        return AppState.getCurrentActivity();
    }

    public static boolean isDebuggable(Context context){
        // Checks the FLAG_DEBUGGABLE bit in the flags of the context's ApplicationInfo.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

}
