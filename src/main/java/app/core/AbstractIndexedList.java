package app.core;

import java.util.AbstractList;

/** A read-only list over a part (startIndex to endIndex) of a shared array. */
public abstract class AbstractIndexedList extends AbstractList {
    public abstract Object[] internalArray();

    public abstract int startIndex();

    public abstract int endIndex();

    /** A view of fromIndex to toIndex over the same array. */
    @Override
    public AbstractIndexedList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        return new OffsetListSlice(this, fromIndex, toIndex - fromIndex);
    }
}
