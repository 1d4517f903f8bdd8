/*
 * Reads and writes string preferences in the private SharedPreferences file "ACME", with reads
 * going through a static map shared by every instance. A read hits the map first and caches only
 * values that were actually found. Writes and removals update the file with a synchronous commit
 * and keep the map in step.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PreferenceStore extends AppContext {
    public static final Map cache = new HashMap();

    public PreferenceStore(Context baseContext) {
        // This constructor initializes from a plain Context; the other hands the form activity to
        // the superclass.
        initialize(baseContext);
    }

    public PreferenceStore(FormActivity formActivity) {
        super(formActivity);
    }

    public String getStringOrDefault(String key, String defValue) {
        Map map = cache;
        if (map.containsKey(key)) {
            return (String) map.get(key);
        }
        String value = getContext().getSharedPreferences("ACME", 0).getString(key, null);
        // A missing key returns the default without caching it, so later reads still check the
        // file.
        if (value == null) {
            return defValue;
        }
        map.put(key, value);
        return value;
    }

    public boolean hasKey(String key) {
        String value = getString2(key);
        // A stored empty string counts as absent, the same as a missing key.
        return !value.isEmpty();
    }

    public String removeAndGet(String key, String defValue) {
        // The cache entry is dropped first; the stored value is read before it is removed, so the
        // old value or the default is returned.
        cache.remove(key);
        SharedPreferences preferences = getContext().getSharedPreferences("ACME", 0);
        String value = preferences.getString(key, defValue);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
        return value;
    }

    public void remove(String key) {
        cache.remove(key);
        SharedPreferences preferences = getContext().getSharedPreferences("ACME", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences preferences = getContext().getSharedPreferences("ACME", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
        // The cache is updated only after commit returns, whatever commit reported.
        cache.put(key, value);
    }

    public String getString2(String key) {
        return getStringOrDefault(key, "");
    }
}
