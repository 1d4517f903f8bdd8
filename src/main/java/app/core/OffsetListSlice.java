package app.core;

/**
 * A view of length elements of backingList, starting at offset. It shares the backing array rather
 * than copying elements.
 */
public final class OffsetListSlice extends AbstractIndexedList {
    public final transient int length;
    public final transient int offset;
    public final AbstractIndexedList backingList;

    public OffsetListSlice(AbstractIndexedList list, int i, int i2) {
        this.backingList = list;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final Object get(int i) {
        // Checked against length, not the backing size, so a read never goes past the slice's own
        // end.
        IndexChecks.checkElementIndex(i, this.length, "index");
        return this.backingList.get(i + this.offset);
    }

    @Override
    public final int endIndex() {
        return this.backingList.startIndex() + this.offset + this.length;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int startIndex() {
        return this.backingList.startIndex() + this.offset;
    }

    @Override
    public final Object[] internalArray() {
        return this.backingList.internalArray();
    }

    @Override
    public final AbstractIndexedList subList(int i, int i2) {
        IndexChecks.checkPositionIndexes(i, i2, this.length);
        AbstractIndexedList list = this.backingList;
        int i3 = this.offset;
        return list.subList(i + i3, i2 + i3);
    }
}
