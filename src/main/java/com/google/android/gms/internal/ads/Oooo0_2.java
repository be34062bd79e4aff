/*
 * Parcelable creator that rebuilds zzaav objects by passing the Parcel to zzaav's Parcel
 * constructor, and allocates zzaav arrays of the requested size.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

final class Oooo0_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new zzaav(parcel);
    }
    @Override
    public final Object[] newArray(int size) {
        return new zzaav[size];
    }
}
