package app.core;

import java.util.ListIterator;

/** A ListIterator that refuses add, set and remove. */
public abstract class ReadOnlyListIterator implements ListIterator {
    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
