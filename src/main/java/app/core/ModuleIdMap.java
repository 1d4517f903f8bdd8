package app.core;

import java.util.HashMap;

/** Module names and the ids of the modules that serve them. */
public final class ModuleIdMap extends HashMap<String, String> {

    /** A map of the given pairs: name, id, name, id, ... */
    public static ModuleIdMap create(String... namesAndIds) {
        ModuleIdMap map = new ModuleIdMap();
        for (int i = 0; i + 1 < namesAndIds.length; i += 2) {
            map.put(namesAndIds[i], namesAndIds[i + 1]);
        }
        return map;
    }
}
