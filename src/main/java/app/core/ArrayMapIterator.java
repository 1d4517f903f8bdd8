/*
 * Iterates a SmallArrayMap by walking its array entries by index first, then the entry set of its
 * overflow map, whose iterator is created only when first needed. remove() is allowed once after
 * each next(). Removing an array entry steps the index back so that the entry shifted into the
 * freed slot is not skipped. Removing past the array is passed on to the overflow iterator.
 */
package app.core;

import java.util.Iterator;

public final class ArrayMapIterator implements Iterator {
    public final SmallArrayMap owner;
    public int index;
    public boolean advanced;
    public Iterator mapIterator;

    public ArrayMapIterator(SmallArrayMap owner, MapAccessMarker unused) {
        this.owner = owner;
        // Starts at -1 so that the first next() reads index 0.
        this.index = -1;
    }

    public final Iterator getMapIterator() {
        if (this.mapIterator == null) {
            this.mapIterator = SmallArrayMap.getOverflowEntries(this.owner).entrySet().iterator();
        }
        return this.mapIterator;
    }

    @Override
    public final boolean hasNext() {
        if (index + 1 >= SmallArrayMap.getEntryCount(owner)) {
            // Once the array is used up, an empty overflow map ends the iteration without creating
            // its iterator.
            return !SmallArrayMap.getOverflowEntries(owner).isEmpty() && getMapIterator().hasNext();
        }
        return true;
    }

    @Override
    public final Object next() {
        advanced = true;
        index = index + 1;
        if (index < SmallArrayMap.getEntryCount(owner)) {
            return (SmallArrayMapEntry) SmallArrayMap.getEntries(owner)[index];
        }
        return getMapIterator().next();
    }

    @Override
    public final void remove() {
        if (!advanced) {
            throw new IllegalStateException("remove() was called before next()");
        }

        advanced = false;
        // The owner's mutability check runs before either kind of removal.
        SmallArrayMap.checkMutable(owner);
        if (index < SmallArrayMap.getEntryCount(owner)) {
            // Step back so the next call returns the entry shifted into this slot.
            int removeIndex = index;
            index = removeIndex - 1;
            SmallArrayMap.removeEntryAt(owner, removeIndex);
            return;
        }

        getMapIterator().remove();
    }
}
