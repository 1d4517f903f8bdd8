package app.core;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

/**
 * Iterates the values of a WrappedValues; a removal lowers the multimap's count and takes an
 * emptied key out of its map. Fails once the values it iterates have been replaced.
 */
public abstract class AbstractIteratorWrapper implements Iterator {
    public final WrappedValues values;
    public final Iterator delegate;
    public final Collection original;

    public AbstractIteratorWrapper(WrappedValues values) {
        this(values, values.list instanceof List ? ((List) values.list).listIterator() : values.list.iterator());
    }

    public AbstractIteratorWrapper(WrappedValues values, Iterator delegate) {
        this.values = values;
        this.original = values.list;
        this.delegate = delegate;
    }

    /** Throws if the key's values are no longer the ones this iterates. */
    public void refreshIfNeeded() {
        values.refreshIfEmpty();
        if (values.list != original) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public boolean hasNext() {
        refreshIfNeeded();
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        refreshIfNeeded();
        return delegate.next();
    }

    @Override
    public void remove() {
        delegate.remove();
        values.helper.totalSize--;
        values.removeIfEmpty();
    }
}
