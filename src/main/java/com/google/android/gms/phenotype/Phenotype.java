/*
 * Keeps the Phenotype client key and builder, creates the API object in a static initializer, and
 * builds content URIs under the phenotype authority for given names.
 */
package com.google.android.gms.phenotype;

import android.net.Uri;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.phenotype.zzd;
import com.google.android.gms.internal.phenotype.zze;

@KeepForSdk
public final class Phenotype {
    private static final Api.ClientKey<zze> OooO00o = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<zze, Api.ApiOptions.NoOptions> OooO0O0 = new OooOO0_2();

    static {
        new Api<>("Phenotype.API", OooO0O0, OooO00o);
        new zzd();
    }

    private Phenotype() {
    }

    @KeepForSdk
    public static Uri OooO00o(String str) {
        String encoded = String.valueOf(Uri.encode(str));
        // The name is Uri-encoded and appended to the fixed prefix, so "a b" becomes the prefix
        // plus "a%20b", and an empty name gives the bare prefix.
        return Uri.parse(encoded.length() != 0 ? "content://com.google.android.gms.phenotype/".concat(encoded) : new String("content://com.google.android.gms.phenotype/"));
    }
}
