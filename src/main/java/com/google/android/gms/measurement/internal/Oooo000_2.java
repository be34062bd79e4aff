/*
 * Subclass of o000O00O_2 that requires a non-null zzfv and forwards OooO0Oo to
 * OooO00o.OooO00o().OooO0Oo().
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

class Oooo000_2 extends o000O00O_2 {
    Oooo000_2(zzfv service) {
        super(service);
        Preconditions.checkNotNull(service);
    }

    @Override
    public final void OooO0Oo() {
        OooO00o.OooO00o().OooO0Oo();
    }
}
