/*
 * Checks once, at class load, whether libcore.io.Memory and Robolectric can be loaded. It keeps
 * the Memory class, or null, and reports it usable only when Memory loaded and Robolectric did
 * not.
 */
package com.google.android.gms.internal.clearcut;

final class Oooo000_2 {

    /**
     * Any Throwable is caught, so a class that cannot be loaded yields null rather than an
     * exception.
     */
    private static <T> Class<T> OooO00o(String className) {
        try {
            return (Class<T>) Class.forName(className);
        } catch (Throwable e) {
            // Class is not available.
        }
        return null;
    }
    private static final boolean OooO0O0;
    private static final Class<?> OooO00o;

    static boolean OooO0O0() {
        return OooO00o != null && !OooO0O0;
    }
    static Class<?> OooO0OO() {
        return OooO00o;
    }

    static {
        OooO00o = OooO00o("libcore.io.Memory");
        OooO0O0 = OooO00o("org.robolectric.Robolectric") != null;
    }
}
