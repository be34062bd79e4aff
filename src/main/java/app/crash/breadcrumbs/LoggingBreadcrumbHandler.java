package app.crash.breadcrumbs;

import androidx.annotation.Nullable;

/**
 * Implementation of {@link BreadcrumbHandler} that only logs that no handler
 * could be registered.
 */

public class LoggingBreadcrumbHandler implements BreadcrumbHandler {

    /**
     * The sink is ignored, so no breadcrumb ever reaches it; only a message is logged.
     */
    @Override
    public void register(@Nullable BreadcrumbSink sink) {
        com.google.firebase.crashlytics.internal.OooO0OO_2.OooO0o()
                .OooO0O0("Could not register handler for breadcrumbs events.");
    }
}
