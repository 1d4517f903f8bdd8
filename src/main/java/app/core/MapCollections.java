package app.core;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * The entry, key and value views of an array-backed map, written once against the col* calls
 * that the map answers. Each view reads and writes the map itself.
 */
public abstract class MapCollections {
    public Set entrySet;
    public Set keySet;
    public Collection values;

    public abstract void colClear();

    /** The key (offset 0) or value (offset 1) of entry index. */
    public abstract Object colGetEntry(int index, int offset);

    public abstract Map colGetMap();

    public abstract int colGetSize();

    public abstract int colIndexOfKey(Object key);

    public abstract int colIndexOfValue(Object value);

    public abstract void colPut(Object key, Object value);

    public abstract void colRemoveAt(int index);

    public abstract Object colSetValue(int index, Object value);

    /** Whether the map holds every key of the collection. */
    public static boolean containsAllHelper(Map map, Collection collection) {
        for (Object key : collection) {
            if (!map.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    public Set getEntrySet() {
        if (entrySet == null) {
            entrySet = new AbstractSet() {
                @Override
                public Iterator iterator() {
                    return new IndexIterator() {
                        @Override
                        public Object item(int index) {
                            return new ViewEntry(index);
                        }
                    };
                }

                @Override
                public int size() {
                    return colGetSize();
                }
            };
        }
        return entrySet;
    }

    public Set getKeySet() {
        if (keySet == null) {
            keySet = new AbstractSet() {
                @Override
                public Iterator iterator() {
                    return new IndexIterator() {
                        @Override
                        public Object item(int index) {
                            return colGetEntry(index, 0);
                        }
                    };
                }

                @Override
                public int size() {
                    return colGetSize();
                }

                @Override
                public boolean contains(Object key) {
                    return colIndexOfKey(key) >= 0;
                }

                @Override
                public boolean remove(Object key) {
                    int index = colIndexOfKey(key);
                    if (index < 0) {
                        return false;
                    }
                    colRemoveAt(index);
                    return true;
                }

                @Override
                public void clear() {
                    colClear();
                }
            };
        }
        return keySet;
    }

    public Collection getValues() {
        if (values == null) {
            values = new AbstractCollection() {
                @Override
                public Iterator iterator() {
                    return new IndexIterator() {
                        @Override
                        public Object item(int index) {
                            return colGetEntry(index, 1);
                        }
                    };
                }

                @Override
                public int size() {
                    return colGetSize();
                }

                @Override
                public boolean contains(Object value) {
                    return colIndexOfValue(value) >= 0;
                }

                @Override
                public void clear() {
                    colClear();
                }
            };
        }
        return values;
    }

    /** Walks the entries by index; remove takes out the entry last returned. */
    public abstract class IndexIterator implements Iterator {
        public int next;
        public boolean canRemove;

        public abstract Object item(int index);

        @Override
        public boolean hasNext() {
            return next < colGetSize();
        }

        @Override
        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            canRemove = true;
            return item(next++);
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            canRemove = false;
            colRemoveAt(--next);
        }
    }

    /** One entry of the map, read and written through its index. */
    public final class ViewEntry implements Map.Entry {
        public final int index;

        public ViewEntry(int index) {
            this.index = index;
        }

        @Override
        public Object getKey() {
            return colGetEntry(index, 0);
        }

        @Override
        public Object getValue() {
            return colGetEntry(index, 1);
        }

        @Override
        public Object setValue(Object value) {
            return colSetValue(index, value);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Map.Entry
                    && ArrayUtils.objectEquals(getKey(), ((Map.Entry) other).getKey())
                    && ArrayUtils.objectEquals(getValue(), ((Map.Entry) other).getValue());
        }

        @Override
        public int hashCode() {
            Object key = getKey();
            Object value = getValue();
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }
    }
}
