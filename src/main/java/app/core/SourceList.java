package app.core;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A read-only view of a list of strings (LazyStringList hands one out for a list still being
 * changed): it reads through to the list, and its iterators refuse each change.
 */
public final class SourceList extends AbstractList implements RandomAccess {
    public final List list;

    public SourceList(List list) {
        this.list = list;
    }

    /** The list this view reads. */
    public static List backingList(SourceList view) {
        return view.list;
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public ListIterator listIterator(int index) {
        return new StringListIterator(this, index);
    }

    @Override
    public Iterator iterator() {
        return new StringKeyIterator(this);
    }
}
