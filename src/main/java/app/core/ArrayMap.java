/*
 * Turns SimpleArrayMap storage into a full java.util.Map. The entrySet, keySet and values views
 * all come from one MapCollections object, which is built on first use and cached in mCollections.
 * Its callbacks reach back into this map's mArray, mSize and index lookups, so every view reads
 * the map's live contents instead of holding a copy. putAll reserves room once and then adds
 * through put.
 */
package app.core;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap extends SimpleArrayMap implements Map {
    public MapCollections mCollections;

    public ArrayMap() {
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(SimpleArrayMap map) {
        super(map);
    }

    @Override
    public Set entrySet() {
        return getCollection().getEntrySet();
    }

    @Override
    public Set keySet() {
        return getCollection().getKeySet();
    }

    @Override
    public Collection values() {
        return getCollection().getValues();
    }

    public final MapCollections getCollection() {
        // The helper is built only once and reused. Its callbacks read ArrayMap.this directly, so
        // the views stay in step with later puts and removals.
        if (this.mCollections == null) {
            this.mCollections = new MapCollections() {
                @Override
                public void colClear() {
                    ArrayMap.this.clear();
                }

                @Override
                public Object colGetEntry(int index, int offset) {
                    // Entry pairs sit side by side in mArray, starting at slot 2 * index. For
                    // example, index 3 with offset 1 reads slot 7.
                    return ArrayMap.this.mArray[(index << 1) + offset];
                }

                @Override
                public Map colGetMap() {
                    return ArrayMap.this;
                }

                @Override
                public int colGetSize() {
                    return ArrayMap.this.mSize;
                }

                @Override
                public int colIndexOfKey(Object key) {
                    return ArrayMap.this.indexOfKey(key);
                }

                @Override
                public int colIndexOfValue(Object value) {
                    return ArrayMap.this.indexOfValue(value);
                }

                @Override
                public void colPut(Object k, Object v) {
                    ArrayMap.this.put(k, v);
                }

                @Override
                public void colRemoveAt(int index) {
                    ArrayMap.this.removeAt(index);
                }

                @Override
                public Object colSetValue(int index, Object value) {
                    return ArrayMap.this.setValueAt(index, value);
                }
            };
        }
        return this.mCollections;
    }

    public boolean containsAll(Collection collection) {
        // Delegates to the shared MapCollections helper, passing this map as the one to test
        // against.
        return MapCollections.containsAllHelper(this, collection);
    }

    @Override
    public void putAll(Map map) {
        // Grows the storage once for the worst case of all new keys. A duplicate key is
        // overwritten by put, so the reserved room can exceed the final size.
        ensureCapacity(this.mSize + map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }
}
