/*
 * A fixed-capacity, array-backed stack of objects. matches pushes one object when there is room,
 * current pops the most recently stored one, and setAll bulk-pushes from the front of an array.
 * size is the count of occupied slots from index 0, and it never exceeds items.length.
 */
package app.core;

/**
 * A fixed-capacity object pool backed by an array. Objects added beyond the capacity
 * are not stored.
 */
public class BoundedObjectPool implements SelectableList {

    public final Object[] items;
    public int size;

    public BoundedObjectPool(int maximumPoolSize) {
        if (maximumPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[maximumPoolSize];
    }

    @Override
    public boolean matches(Object item) {
        // When the array is full, the item is dropped and false is returned, so callers learn
        // whether it was kept.
        if (size < items.length) {
            items[size] = item;
            size++;
            return true;
        }
        return false;
    }

    @Override
    public Object current() {
        // Pops in last-in, first-out order and returns null when the pool is empty.
        Object item = null;
        if (size > 0) {
            item = items[size-1];
            // Clears the vacated slot so the pool holds no reference to an object it has handed
            // out.
            items[size-1] = null;
            size--;
        }
        return item;
    }

    @Override
    public void setAll(Object[] items, int offset) {
        // offset acts as a count of leading entries to copy, clamped to the array length. For
        // example, at capacity 2 with size 1, setAll([a,b,c], 5) clamps to 3 and stores only a.
        if (offset > items.length) {
            offset = items.length;
        }
        for (int index = 0; index < offset; index++) {
            Object item = items[index];
            if (size < this.items.length) {
                this.items[size] = item;
                size++;
            }
        }
    }
}
