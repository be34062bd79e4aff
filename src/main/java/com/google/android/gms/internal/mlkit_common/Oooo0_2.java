/*
 * Gives OooOOOO_2 a variant whose suppression method does nothing, so no record is ever kept.
 */
package com.google.android.gms.internal.mlkit_common;

final class Oooo0_2 extends OooOOOO_2 {
    Oooo0_2() {
    }

    // Suppressed throwables are ignored.
    @Override
    public final void OooO00o(Throwable throwable, Throwable suppressed) {
    }
}
