package app.core;

import java.util.AbstractMap;
import java.util.Set;

/** A map view whose entry set is made on first use and then kept. */
public abstract class AbstractMapView extends AbstractMap {
    public transient Set entrySet;

    public abstract Set createEntrySet();

    @Override
    public Set entrySet() {
        Set result = entrySet;
        if (result == null) {
            result = createEntrySet();
            entrySet = result;
        }
        return result;
    }
}
