/*
 * Static wrappers over WindowInfoTracker for Java callers. getOrCreate returns the tracker for a
 * context, while overrideDecorator and reset, limited to the library group, replace or restore how
 * that tracker is built.
 */
package window.compat

import android.content.Context
import androidx.annotation.RestrictTo
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowInfoTrackerDecorator

object WindowInfoTrackerHelper {
    @JvmName("getOrCreate")
    @JvmStatic
    fun getWindowInfoTracker(context: Context): WindowInfoTracker {
        return WindowInfoTracker.getOrCreate(context)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @JvmStatic
    fun overrideDecorator(overridingDecorator: WindowInfoTrackerDecorator) {
        WindowInfoTracker.overrideDecorator(overridingDecorator)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @JvmStatic
    fun reset() {
        WindowInfoTracker.reset()
    }
}
