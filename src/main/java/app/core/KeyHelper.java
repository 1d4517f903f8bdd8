package app.core;

import android.content.SharedPreferences;

/**
 * A stored preference flag: its key, its default and how a stored or given text is read. A flag
 * gives one of readValue/readFromPrefs, which are the same.
 */
public abstract class KeyHelper {
    public final PreferenceSource source;
    public final String key;
    public final Object defaultValue;

    public KeyHelper(PreferenceSource source, String key, Object defaultValue, Object unused) {
        this.source = source;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public Object readValue(SharedPreferences preferences) {
        return readFromPrefs(preferences);
    }

    public Object readFromPrefs(SharedPreferences preferences) {
        return readValue(preferences);
    }

    public abstract Object parseValue(String text);

    /** The boolean flag of that key and default; no caller names its source, so it has none. */
    public static KeyHelper create(String key, boolean defaultValue) {
        return new BooleanPreference(null, key, defaultValue);
    }
}
