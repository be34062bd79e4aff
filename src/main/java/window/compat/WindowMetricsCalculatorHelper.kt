/*
 * Static wrappers over WindowMetricsCalculator: one returns the shared calculator, and the other
 * two swap in a decorator or restore the default. Those two are limited to tests and need opt-in
 * to the experimental window API.
 */
package window.compat

import androidx.annotation.RestrictTo
import androidx.window.core.ExperimentalWindowApi
import androidx.window.layout.WindowMetricsCalculator
import androidx.window.layout.WindowMetricsCalculatorDecorator

object WindowMetricsCalculatorHelper {
    @JvmStatic
    fun getWindowMetricsCalculator(): WindowMetricsCalculator {
        return WindowMetricsCalculator.getOrCreate()
    }
    @RestrictTo(RestrictTo.Scope.TESTS)
    @ExperimentalWindowApi
    @JvmStatic
    fun overrideDecorator(overridingDecorator: WindowMetricsCalculatorDecorator) {
        WindowMetricsCalculator.overrideDecorator(overridingDecorator)
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    @ExperimentalWindowApi
    @JvmStatic
    fun reset() {
        WindowMetricsCalculator.reset()
    }
}
