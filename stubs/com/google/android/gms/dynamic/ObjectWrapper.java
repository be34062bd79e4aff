// Stands for Play services' ObjectWrapper (not served): a wrapped object; nothing unwraps it here,
// so the wrapper holds nothing.
package com.google.android.gms.dynamic;

public final class ObjectWrapper<T> implements IObjectWrapper {
    private ObjectWrapper() {
    }

    public static <T> IObjectWrapper wrap(T object) {
        return new ObjectWrapper<T>();
    }
}
