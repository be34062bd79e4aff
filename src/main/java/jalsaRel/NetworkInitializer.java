/*
 * Keeps one shared instance, created when the class loads, whose initialize call sets up the SDK
 * for the given application and then creates a Flurry network-change receiver with it.
 */
package jalsaRel;

import android.app.Application;

import zenviLix.SdkInitializer;
import com.flurry.widget.FlurryNetworkChangedReceiver;

public class NetworkInitializer {

    private static final NetworkInitializer INSTANCE = new NetworkInitializer();

    /**
     * Private, so getInstance always returns the same single instance.
     */
    private NetworkInitializer() {
    }

    public static NetworkInitializer getInstance(){
        return INSTANCE;
    }

    public void initialize(Application application) {
        SdkInitializer.initializeSdk(application, false);

        new FlurryNetworkChangedReceiver(application);
    }
}
