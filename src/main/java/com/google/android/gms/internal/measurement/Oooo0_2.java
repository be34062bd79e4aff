/*
 * Subclass of o0000oo_2 that, when run, gets the interface from zzee.OooOo0o, passes it through
 * Preconditions.OooOO0O, and requests conditional user properties for the stored name and origin.
 * Those properties go to the stored zzbz callback.
 */
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

final class Oooo0_2 extends o0000oo_2 {
    final zzee OooOo00;

    final String OooOOo0;
    final String OooOOo;
    final zzbz OooOOoo;

    Oooo0_2(zzee measurement, String name, String origin, zzbz callback) {
        super(measurement,true);
        this.OooOo00 = measurement;
        this.OooOOo0 = name;
        this.OooOOo = origin;
        this.OooOOoo = callback;
    }
    @Override
    final void OooO00o() throws RemoteException {
        Preconditions.OooOO0O(zzee.OooOo0o(this.OooOo00)).getConditionalUserProperties(this.OooOOo0, this.OooOOo, this.OooOOoo);
    }
    @Override
    protected final void OooO0O0() {
        // On this path the callback gets null instead of properties.
        this.OooOOoo.o0O0O00(null);
    }
}
