/*
 * Adds a suppressed throwable to the list that the held OooOo_2 returns for the outer throwable,
 * and rejects a throwable that would suppress itself.
 */
package com.google.android.gms.internal.mlkit_common;

final class Oooo000_2 extends OooOOOO_2 {

    private final OooOo_2 OooO00o = new OooOo_2();

    @Override
    public final void OooO00o(Throwable throwable, Throwable suppressed) {
        if (suppressed != throwable) {
            this.OooO00o.OooO00o(throwable, true).add(suppressed);
            return;
        }
        throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
    }
}
