/*
 * A single shared instance whose attach takes an activity and its content view and keeps neither,
 * so calling it any number of times changes nothing.
 */
package content_aiface;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The content view of the activity the SDK attached to. The ads get their container at init
 * (AdBridge.setUpAds) and nothing else of this app injects content, so nothing is kept.
 */
public class ContentInjector {
    private static final ContentInjector instance = new ContentInjector();

    public static ContentInjector getInstance() {
        return instance;
    }

    public void attach(Activity activity, ViewGroup contentView) {
        // Nothing reads the content view: nothing to keep.
    }
}
