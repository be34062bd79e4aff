package com.google.mlkit.common.sdkinternal;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * Runnable that cleans up resources whenever their associated reference is no longer
 * reachable.
 *
 */
final class ReferenceCleaner implements Runnable {

    @Override
    public final void run() {
        ReferenceQueue<Object> referenceQueue = this.referenceQueue;
        Set<CleanableReference> references = this.references;
        // The loop ends only when the set is empty. remove() blocks, and an interrupt is swallowed
        // so the thread keeps draining while references remain.
        while (!references.isEmpty()) {
            try {
                ((CleanableReference) referenceQueue.remove()).clean();
            } catch (InterruptedException e) {
                // Keep waiting while references remain.
            }
        }
    }

    private final ReferenceQueue referenceQueue;
    private final Set references;

    ReferenceCleaner(ReferenceQueue referenceQueue, Set references) {
        this.referenceQueue = referenceQueue;
        this.references = references;
    }
}
