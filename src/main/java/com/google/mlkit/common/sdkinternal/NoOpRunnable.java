/*
 * Supplies one shared Runnable whose run method does nothing, for use wherever a task is required.
 */
package com.google.mlkit.common.sdkinternal;

/** Runnable that does nothing. */
final class NoOpRunnable implements Runnable {

    static final Runnable INSTANCE = new NoOpRunnable();

    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private NoOpRunnable() {
    }

    @Override
    public final void run() {
    }
}
