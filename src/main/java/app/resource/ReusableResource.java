package app.resource;

import androidx.annotation.NonNull;

/**
 * Provides a simple interface for a resource that can be recycled.
 *
 * @param <Z> the type of data that is provided by this resource
 */
public interface ReusableResource<Z> {
    /**
     * Returns the {@link Class} of the data that this resource provides.
     */
    @NonNull
    Class<Z> getResourceClass();

    /**
     * Returns the resource.
     */
    @NonNull
    Z get();

    /**
     * Returns the size in bytes of the resource that is retained by this
     * resource.
     */
    int getSize();

    /**
     * Re-initialize this resource for another use.
     */
    public void recycle();
}
