/*
 * Exposes a SortedArrayMap's entries as a Set. Iteration, size and clear go straight to the map,
 * while add, contains and remove test an entry against the value the map holds for its key.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class EntrySetView extends AbstractSet {
    public final SortedArrayMap map;

    public EntrySetView(SortedArrayMap map, SortedMapMarker marker) {
        super();
        this.map = map;
    }

    public final Iterator iterator() {
        return new ArrayMapIterator(this.map, null);
    }

    public final int size() {
        return this.map.size();
    }

    public final void clear() {
        this.map.clear();
    }

    public final boolean add(Object o) {
        Map.Entry entry = (Map.Entry)o;
        if(!this.contains(entry)) {
            this.map.putEntry((Comparable)entry.getKey(), entry.getValue());
            return true;
        } else {
            return false;
        }
    }

    public final boolean contains(Object o) {
        Map.Entry entry = (Map.Entry)o;
        Object current = this.map.get(entry.getKey());
        Object value = entry.getValue();
        // Matches when both values are the same object or equal, so a null-valued entry matches
        // whenever the map's get returns null for its key.
        return current == value || current != null && current.equals(value);
    }

    public final boolean remove(Object o) {
        Map.Entry entry = (Map.Entry)o;
        if(this.contains(entry)) {
            this.map.remove(entry.getKey());
            return true;
        } else {
            return false;
        }
    }
}
