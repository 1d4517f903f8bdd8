/*
 * Initialises FlagStore, then returns a parsed fixed string whatever feature is asked for.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public abstract class FeatureFlags {
    public static final Map cache = new HashMap<>();

    public static boolean isEnabled(String feature) {
        FlagStore.init();

        return Boolean.parseBoolean("");
    }
}
