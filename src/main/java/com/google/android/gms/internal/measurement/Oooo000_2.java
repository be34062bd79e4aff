/*
 * Subclass of o0000oo_2 that stores a zzee with a name, an origin and a parameter bundle. When
 * run, it gets the interface from zzee.OooOo0o, passes it through Preconditions.OooOO0O, and asks
 * it to clear the conditional user property those values describe.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

final class Oooo000_2 extends o0000oo_2 {
    final zzee OooOo00;

    final String OooOOo0;
    final String OooOOo;
    final Bundle OooOOoo;

    Oooo000_2(zzee measurement, String name, String origin, Bundle params) {
        super(measurement, true);
        this.OooOo00 = measurement;
        this.OooOOo0 = name;
        this.OooOOo = origin;
        this.OooOOoo = params;
    }
    @Override
    final void OooO00o() throws RemoteException {
        Preconditions.OooOO0O(zzee.OooOo0o(this.OooOo00)).clearConditionalUserProperty(this.OooOOo0, this.OooOOo, this.OooOOoo);
    }
}
