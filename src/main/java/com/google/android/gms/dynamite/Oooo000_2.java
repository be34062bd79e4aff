/*
 * Keeps the first constructor argument and returns it from one lookup for any context and module,
 * while the other lookup always returns zero.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

// Always reports the version given at construction.
final class Oooo000_2 implements DynamiteModule.VersionPolicy.IVersions {
    private final int OooO00o;
    public Oooo000_2(int version, int unused) {
        this.OooO00o=version;
    }
    @Override
    public final int OooO00o(Context context, String moduleId) {
        return OooO00o;
    }
    @Override
    public final int OooO0O0(Context context, String moduleId, boolean flag) {
        return 0;
    }
}
