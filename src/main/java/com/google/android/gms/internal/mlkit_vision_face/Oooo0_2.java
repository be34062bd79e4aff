/*
 * Base for Map.Entry types that gets equality, hashing and text from the subclass's getKey and
 * getValue, so entries match any other Map.Entry with equal contents.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import com.google.android.gms.common.internal.Objects;
import java.util.Map;

abstract class Oooo0_2<K, V> implements Map.Entry<K, V> {
    @Override
    public abstract K getKey();

    @Override
    public abstract V getValue();

    Oooo0_2() {
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object object) {
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) object;
        // Objects.equal treats two nulls as equal, so a null key matches only another null key.
        return Objects.equal(getKey(), entry.getKey()) && Objects.equal(getValue(), entry.getValue());
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        K key = getKey();
        V value = getValue();
        int valueHash = 0;
        // A null key or value counts as 0, so a key hash of 5 and a value hash of 3 give 5 ^ 3 =
        // 6.
        int keyHash = key == null ? 0 : key.hashCode();
        if (value != null) {
            valueHash = value.hashCode();
        }
        return keyHash ^ valueHash;
    }

    @Override
    public final String toString() {
        String keyString = String.valueOf(getKey());
        String valueString = String.valueOf(getValue());
        // The capacity is the exact length of key, "=" and value, so "a=bc" needs 1 + 1 + 2 = 4.
        StringBuilder sb = new StringBuilder(keyString.length() + 1 + valueString.length());
        sb.append(keyString);
        sb.append("=");
        sb.append(valueString);
        return sb.toString();
    }
}
