package app.crash.breadcrumbs;

import androidx.annotation.Nullable;

/**
 * Handler for analytics breadcrumbs.
 */
public interface BreadcrumbHandler {

    /**
     * Registers a {@link BreadcrumbSink} to the {@link BreadcrumbHandler}.
     *
     * @param sink The configured {@link BreadcrumbSink}, or null for no sink.
     */
    void register(@Nullable BreadcrumbSink sink);
}
