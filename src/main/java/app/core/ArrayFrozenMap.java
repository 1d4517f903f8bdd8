package app.core;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/** A FrozenMap over an array of alternating keys and values, in the order they were put. */
public final class ArrayFrozenMap extends FrozenMap {
    public final Object[] entries;
    public final int size;

    public ArrayFrozenMap(Object[] entries, int size) {
        this.entries = entries;
        this.size = size;
    }

    /**
     * Copies the first size pairs. A key put twice is recorded on the builder as its error, which
     * build then throws.
     */
    public static ArrayFrozenMap create(int size, Object[] entries, ImmutableMapBuilder builder) {
        Object[] copy = Arrays.copyOf(entries, 2 * size);
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < i; j++) {
                if (copy[2 * j].equals(copy[2 * i])) {
                    builder.error = new DuplicateKeyEntry(copy[2 * i], copy[2 * j + 1], copy[2 * i + 1]);
                }
            }
        }
        return new ArrayFrozenMap(copy, size);
    }

    @Override
    public Object get(Object key) {
        for (int i = 0; key != null && i < size; i++) {
            if (entries[2 * i].equals(key)) {
                return entries[2 * i + 1];
            }
        }
        return null;
    }

    @Override
    public boolean containsKey(Object key) {
        return get(key) != null;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new Iterator() {
                    int next;

                    @Override
                    public boolean hasNext() {
                        return next < size;
                    }

                    @Override
                    public Object next() {
                        if (next >= size) {
                            throw new NoSuchElementException();
                        }
                        int i = next++;
                        return new SimpleImmutableEntry(entries[2 * i], entries[2 * i + 1]);
                    }
                };
            }

            @Override
            public int size() {
                return size;
            }
        };
    }
}
