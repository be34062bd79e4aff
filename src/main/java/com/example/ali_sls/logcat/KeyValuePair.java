/*
 * Holds one key and one value in final fields. LogFormatBuilder uses it for one command option and
 * its argument.
 */
package com.example.ali_sls.logcat;

import java.io.Serializable;

class KeyValuePair<Key, Value> implements Serializable {

    private static final long serialVersionUID = 6568687317562779553L;

    final Key key;
    final Value value;

    KeyValuePair(Key key, Value value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "KeyValuePair{" +
                "key=" + key +
                ", value=" + value +
                '}';
    }
}
