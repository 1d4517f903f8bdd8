package app.core;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A multimap kept as a map from each key to a collection of its values, with the count of all
 * values. The views it hands out (WrappedAsMap, WrappedValues) change the map and keep the count.
 */
public abstract class MultimapCore {
    public transient Map map;
    public transient int totalSize;

    public MultimapCore(Map map) {
        this.map = map;
    }

    /** A new, empty collection for one key's values. */
    public abstract Collection createCollection();

    public static Map backingMap(MultimapCore multimap) {
        return multimap.map;
    }

    public static int getTotalSize(MultimapCore multimap) {
        return multimap.totalSize;
    }

    public static void setTotalSize(MultimapCore multimap, int totalSize) {
        multimap.totalSize = totalSize;
    }

    /** A view of key's values that keeps the map and the count in step. */
    public Collection wrapCollection(Object key, Collection collection) {
        return new WrappedValues(this, key, collection);
    }

    /** The keys that have values; removing one removes its values. */
    public Set keySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                Iterator entries = map.entrySet().iterator();
                return new Iterator() {
                    Map.Entry entry;

                    @Override
                    public boolean hasNext() {
                        return entries.hasNext();
                    }

                    @Override
                    public Object next() {
                        entry = (Map.Entry) entries.next();
                        return entry.getKey();
                    }

                    @Override
                    public void remove() {
                        Collection values = (Collection) entry.getValue();
                        entries.remove();
                        totalSize -= values.size();
                        values.clear();
                    }
                };
            }

            @Override
            public int size() {
                return map.size();
            }

            @Override
            public boolean contains(Object key) {
                return map.containsKey(key);
            }
        };
    }

    /** Removes every key and value. */
    public void clearAll() {
        for (Object values : map.values()) {
            ((Collection) values).clear();
        }
        map.clear();
        totalSize = 0;
    }
}
