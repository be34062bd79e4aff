/*
 * A zzjh implementation typed to zzck that declares no members of its own.
 */
package com.google.android.gms.internal.vision;

final class Oooo0_2 implements zzjh<zzck> {
    Oooo0_2() {
    }
}
