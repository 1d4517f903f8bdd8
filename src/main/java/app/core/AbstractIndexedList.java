package app.core;

import java.util.AbstractList;

/** A read-only list over a part (startIndex to endIndex) of a shared array. */
public abstract class AbstractIndexedList extends AbstractList {
    public abstract Object[] internalArray();

    public abstract int startIndex();

    public abstract int endIndex();

    @Override
    public abstract AbstractIndexedList subList(int fromIndex, int toIndex);
}
