/*
 * Turns an untyped channel value into a typed list, so channel handlers can read list arguments
 * without casting each element themselves.
 */
package io.flutter.plugins.videoplayer.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions of the values that arrive over the message channels.
 */
public final class CommonKits {

    private CommonKits() {
    }

    /**
     * Casts each element of a list to {@code clazz}; anything that is not a list gives an empty
     * list. An element of another type throws ClassCastException.
     */
    public static <T> List<T> objToList(Object obj, Class<T> clazz) {
        List<T> result = new ArrayList<>();
        if (obj instanceof List) {
            for (Object item : (List<?>) obj) {
                // Class.cast lets null pass, so with Integer a list like [1, null] gives [1,
                // null].
                result.add(clazz.cast(item));
            }
        }
        return result;
    }
}
