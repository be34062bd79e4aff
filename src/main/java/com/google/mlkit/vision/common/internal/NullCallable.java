package com.google.mlkit.vision.common.internal;

import java.util.concurrent.Callable;

final class NullCallable implements Callable {
    /**
     * Shared stateless instance. call() always returns null, so callers can learn only that it
     * finished, never a value.
     */
    static final Callable INSTANCE = new NullCallable();

    private NullCallable() {
    }

    @Override
    public final Object call() {
        // Reading a static field of MobileVisionBase makes sure that class is loaded.
        int i = MobileVisionBase.zza;
        return null;
    }
}
