package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's configuration values by key.
 */
public class AppConfig {
    public static final Map<String, String> values = new HashMap<>();

    /** A missing key or a value that is no whole number gives the default. */
    public static int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(values.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
