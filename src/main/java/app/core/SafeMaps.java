package app.core;

import java.util.Map;

/** Map look-ups that treat a key the map can't take (wrong type, or null) as absent. */
public final class SafeMaps {
    private SafeMaps() {
    }

    public static Object safeGet(Map map, Object key) {
        try {
            return map.get(key);
        } catch (ClassCastException | NullPointerException e) {
            return null;
        }
    }

    public static boolean safeContainsKey(Map map, Object key) {
        try {
            return map.containsKey(key);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }
}
