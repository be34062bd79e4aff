package app.crash.breadcrumbs;

import androidx.annotation.NonNull;

/**
 * Destination for analytics breadcrumbs.
 */
public interface BreadcrumbSink {

    /**
     * Records a string as a breadcrumb event.
     *
     * @param breadcrumb The name of the breadcrumb.
     */
    void record(@NonNull String breadcrumb);
}
