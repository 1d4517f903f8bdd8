/*
 * Boolean preference for one key: readValue loads the stored value from SharedPreferences, and
 * parseValue turns text into TRUE, FALSE or null by matching the shared true and false patterns.
 */
package app.core;

import android.content.SharedPreferences;

public final class BooleanPreference extends KeyHelper {
    public BooleanPreference(PreferenceSource source, String str, Boolean bool) {
        super(source, str, bool, null);
    }

    @Override // app.core.KeyHelper
    public final Object readValue(SharedPreferences sharedPreferences) {
        return readBoolean(sharedPreferences);
    }

    public final Boolean readBoolean(SharedPreferences sharedPreferences) {
        try {
            // A missing key reads as false through getBoolean's default, while a value stored
            // under another type throws ClassCastException and ends as null.
            return Boolean.valueOf(sharedPreferences.getBoolean(this.key, false));
        } catch (ClassCastException unused) {
            String strValueOf = String.valueOf(this.key);
            if (strValueOf.length() != 0) {
                "Invalid boolean value in SharedPreferences for ".concat(strValueOf);
                return null;
            }
            return null;
        }
    }

    @Override // app.core.KeyHelper
    public final Object parseValue(String str) {
        // The true patterns are tried first, so text matching both sets parses as TRUE, and text
        // matching neither returns null.
        if (BooleanPatterns.TRUE_VALUES.matcher(str).matches()) {
            return Boolean.TRUE;
        }
        if (BooleanPatterns.FALSE_VALUES.matcher(str).matches()) {
            return Boolean.FALSE;
        }
        String strValueOf = String.valueOf(this.key);
        new StringBuilder(String.valueOf(strValueOf).length() + 28 + String.valueOf(str).length());
        return null;
    }
}
