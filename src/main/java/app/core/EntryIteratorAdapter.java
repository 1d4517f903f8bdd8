package app.core;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Iterates a WrappedAsMap's entries, each value the multimap's view of the key's values; a
 * removal clears them and lowers the multimap's count.
 */
public final class EntryIteratorAdapter implements Iterator {
    public final WrappedAsMap asMap;
    public final Iterator entries;
    public Collection current;

    public EntryIteratorAdapter(WrappedAsMap asMap) {
        this.asMap = asMap;
        this.entries = asMap.map.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry entry = (Map.Entry) entries.next();
        current = (Collection) entry.getValue();
        Object key = entry.getKey();
        return new AbstractMap.SimpleImmutableEntry(key, asMap.multimap.wrapCollection(key, current));
    }

    @Override
    public void remove() {
        if (current == null) {
            throw new IllegalStateException();
        }
        entries.remove();
        MultimapCore multimap = asMap.multimap;
        MultimapCore.setTotalSize(multimap, MultimapCore.getTotalSize(multimap) - current.size());
        current.clear();
        current = null;
    }
}
