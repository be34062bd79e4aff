/*
 * Runnable that hands a finished task to its dispatcher's listener. It reads the listener under
 * the dispatcher's lock and calls it only when the listener is non-null.
 */
package com.google.android.gms.tasks;

final class Oooo000_2 implements Runnable {
    final Oooo0_2 OooOOO;
    final Task OooOOO0;

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (Oooo0_2.OooO0OO(OooOOO)) {
            if (Oooo0_2.OooO00o(OooOOO) != null) {
                Oooo0_2.OooO00o(OooOOO).onComplete(OooOOO0);
            }
        }
    }

    Oooo000_2(Oooo0_2 dispatcher, Task task) {
        this.OooOOO = dispatcher;
        this.OooOOO0 = task;
    }
}
