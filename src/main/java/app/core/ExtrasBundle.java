package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra values kept by key.
 */
public abstract class ExtrasBundle {
    /** A key of an extra value. */
    public interface Key {
    }

    public final Map<Key, Object> extras = new LinkedHashMap<>();

    public final Map<Key, Object> getExtras() {
        return extras;
    }
}
