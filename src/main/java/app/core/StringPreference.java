/*
 * Preference whose value is a plain string: parseValue returns its input unchanged, and reading
 * asks SharedPreferences for the key with a null default.
 */
package app.core;

import android.content.SharedPreferences;

public final class StringPreference extends KeyHelper {
    public StringPreference(PreferenceSource source, String str, String str2) {
        super(source, str, str2, null);
    }

    @Override
    public final Object readFromPrefs(SharedPreferences sharedPreferences) {
        return getStringValue(sharedPreferences);
    }

    @Override
    public final Object parseValue(String str) {
        return str;
    }

    public final String getStringValue(SharedPreferences sharedPreferences) {
        try {
            String str = this.key;
            return sharedPreferences.getString(str, null);
        } catch (ClassCastException unused) {
            String str2 = String.valueOf(this.key);
            if (str2.length() != 0) {
                "Invalid string value in SharedPreferences for ".concat(str2);
            }
            return null;
        }
    }
}
