package app.core;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

/**
 * Reads a string flag from the preferences, or its default when it isn't stored.
 */
public final class StringFlagLoader implements Callable {
    public final SharedPreferences preferences;
    public final String key;
    public final String defaultValue;

    public StringFlagLoader(SharedPreferences preferences, String key, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public Object call() {
        return preferences.getString(key, defaultValue);
    }
}
