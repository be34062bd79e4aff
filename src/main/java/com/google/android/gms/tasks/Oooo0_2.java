/*
 * Sends a task's completion to one OnCompleteListener through a given Executor. OooO0O0 checks
 * under the lock that a listener is set, then posts an Oooo000_2, which reads the listener again
 * under the same lock before calling it.
 */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

final class Oooo0_2<TResult> implements o00oO0o_2<TResult> {
    private final Executor OooO00o;
    private final Object OooO0O0 = new Object();
    private OnCompleteListener<TResult> OooO0OO;

    @Override
    public final void OooO0O0(Task<TResult> task) {
        synchronized (this.OooO0O0) {
            if (this.OooO0OO == null) {
                return;
            }
        }
        // The execute call runs after the lock is released.
        this.OooO00o.execute(new Oooo000_2(this, task));
    }

    public Oooo0_2(Executor executor, OnCompleteListener<TResult> listener) {
        this.OooO00o = executor;
        this.OooO0OO = listener;
    }

    /**
     * These static accessors give Oooo000_2 the listener and the lock object.
     */
    static OnCompleteListener OooO00o(Oooo0_2 dispatcher) {
        return dispatcher.OooO0OO;
    }

    static Object OooO0OO(Oooo0_2 dispatcher) {
        return dispatcher.OooO0O0;
    }
}
