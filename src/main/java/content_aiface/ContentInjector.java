package content_aiface;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Keeps the content view of the activity the SDK attached to.
 */
public class ContentInjector {
    private static final ContentInjector instance = new ContentInjector();
    private WeakReference<ViewGroup> content = new WeakReference<>(null);

    public static ContentInjector getInstance() {
        return instance;
    }

    public void attach(Activity activity, ViewGroup contentView) {
        content = new WeakReference<>(contentView);
    }
}
