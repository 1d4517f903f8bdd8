package app.core;

import java.util.Iterator;

/** Iterates another iterator, handing out each element transformed. */
public abstract class AbstractTransformIterator implements Iterator {
    public final Iterator backingIterator;

    public AbstractTransformIterator(Iterator backingIterator) {
        this.backingIterator = backingIterator;
    }

    public abstract Object transform(Object from);

    @Override
    public final boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public final Object next() {
        return transform(backingIterator.next());
    }

    @Override
    public final void remove() {
        backingIterator.remove();
    }
}
