/*
 * Singleton zzjg check that accepts an int only when zzck.OooO0OO returns a non-null result for
 * it.
 */
package com.google.android.gms.internal.vision;

final class Oooo000_2 implements zzjg {
    static final zzjg OooO00o = new Oooo000_2();

    private Oooo000_2() {
    }

    @Override
    public final boolean OooOo0o(int value) {
        return zzck.OooO0OO(value) != null;
    }
}
