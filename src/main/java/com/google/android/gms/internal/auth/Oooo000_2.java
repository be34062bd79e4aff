/*
 * Flag subclass whose conversion parses a String value as a double. On a malformed number it logs
 * the flag's name and the bad text under the PhenotypeFlag tag and returns null.
 */
package com.google.android.gms.internal.auth;

import android.util.Log;

final class Oooo000_2 extends zzcz {
    Oooo000_2(zzcx factory, String name, Double defaultValue, boolean flag) {
        super(factory, name, defaultValue, true, null);
    }

    @Override
    final Object OooO00o(Object value) {
        Double doubleValue = null;
        try {
            // A value that is not a String throws ClassCastException, which this catch does not
            // handle.
            return Double.parseDouble(((String) value));
        } catch (NumberFormatException e) {
            String flagName = super.OooO0OO();
            // 27 is the 25 characters of the message prefix plus the 2 of the separator, so the
            // builder is sized for the whole message.
            int length = String.valueOf(flagName).length() + 27;
            String stringValue = (String) value;
            Log.e("PhenotypeFlag",
                    (new StringBuilder(length + stringValue.length())).append("Invalid double value for ").append(flagName).append(": ").append(stringValue).toString());
            return doubleValue;
        }
    }
}
