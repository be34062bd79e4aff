/*
 * Holds one process-wide tracker through which the host's activity lifecycle calls are routed,
 * passing each on to TrackingFacade and, when AdConfig.isSupportedOs() is true, to NetOptCtrl.
 * init should come first: it records the activity in AppState and in currentActivity, registers
 * the plugin callback with PluginHub, and sets up ads in the given ViewGroup. Resume and pause
 * toggle AppState.sdkEnabled, and the first resume attaches ContentInjector to the activity's
 * content view. setResult stores a code and a message that the getters read back.
 */
package garsaTra;

import callback.PluginCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import garsaTra.Decoder;

import com.appsflyer.netopt.netopt.NetOptCtrl;

import content_aiface.ContentInjector;
import zenviLix.AdConfig;
import zenviLix.AppState;
import SydeLio.AdBridge;
import TordaTro.TrackingFacade;

public class AdActivityTracker {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static AdActivityTracker instance = new AdActivityTracker();
    public Activity currentActivity = null;
    public boolean resumed = false;
    /**
     * Latches on the first onActivityResumed so ContentInjector is attached once for this
     * tracker's lifetime, not on every resume.
     */
    private boolean initialized = false;
    public boolean paused = false;
    public int resultCode = 0;
    public String resultMessage = "";



    private AdActivityTracker() {
    }

    public static AdActivityTracker getInstance() {
        return instance;
    }



    public void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent intent) {
        if (AdConfig.isSupportedOs()) {
            NetOptCtrl.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
        }
    }
    /**
     * Only resultCode and confirmationId are kept; surveyUrl is not stored anywhere.
     */
    public void setResult(int resultCode, String surveyUrl, String confirmationId) {
        this.resultCode = resultCode;
        this.resultMessage = confirmationId;
    }


    public interface ResultCallback {

        void onResult(String surveyUrl, String confirmationId);


    }

    public void init(Activity activity, PluginCallback pluginCallback, ViewGroup viewGroup) {
        AppState.setCurrentActivity(activity);
        PluginHub.getInstance().setDelegate(pluginCallback);
        currentActivity = activity;
        resumed = true;
        AdBridge.getInstance().setUpAds(activity, viewGroup);
    }
public String getResultMessage(){
        return resultMessage;
    }
public Activity getCurrentActivity(){
        return currentActivity;
    }

    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        TrackingFacade.getInstance().onActivityCreated(activity, bundle);
    }

    public void onActivityDestroyed(@NonNull Activity activity) {
        TrackingFacade.getInstance().onActivityDestroyed(activity);
        if (AdConfig.isSupportedOs()) {
            NetOptCtrl.getInstance().onActivityDestroyed(activity);
        }
    }
    public int getResultCode(){
        return resultCode;
    }

    public void onActivityPaused(@NonNull Activity activity) {
        // onActivityResumed sets this shared flag back to true.
        AppState.sdkEnabled = false;
        TrackingFacade.getInstance().onActivityPaused();
    }

    public void onActivityResumed(@NonNull Activity activity) {
        AppState.sdkEnabled = true;
        Decoder.decode(new byte[]{}, "");
        StringBuilder sb = new StringBuilder();
        sb.append(Decoder.decode(new byte[]{}, ""));
        sb.append(activity.getClass().getSimpleName());
        // Attach to the content view only on the first resume
        if (!this.initialized) {
            try {
                // The cast expects android.R.id.content to resolve to a ViewGroup; any exception
                // here, such as a failed cast or a missing window, is printed and swallowed, and
                // initialized is still set below, so later resumes do not try again.
                ContentInjector.getInstance().attach(activity, (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.initialized = true;
        }
        TrackingFacade.getInstance().onActivityResumed(activity);
        if (AdConfig.isSupportedOs()) {
            NetOptCtrl.getInstance().onActivityResumed(activity);
        }
    }

    public void onActivityStarted(@NonNull Activity activity) {
        TrackingFacade.getInstance().onActivityStarted(activity);
        if (AdConfig.isSupportedOs()) {
            NetOptCtrl.getInstance().onActivityStarted(activity);
        }
    }

    public void onActivityStopped(@NonNull Activity activity) {
        TrackingFacade.getInstance().onActivityStopped(activity);
    }

}
