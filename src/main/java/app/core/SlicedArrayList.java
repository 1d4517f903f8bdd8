/*
 * Read-only list view over every second array element, starting at an offset; null elements are
 * rejected on read.
 */
package app.core;

import java.util.Objects;

public final class SlicedArrayList extends Size
{

    public final transient Object[] array;
    public final transient int offset;
    public final transient int length;

    public SlicedArrayList(Object[] array, int offset, int size)
    {
        this.array = array;
        this.offset = offset;
        this.length = size;
    }

    @Override
    public final Object get(int index)
    {
        IndexChecks.checkIndex(index, length, "index");
        // Index i maps to array[offset + 2 * i]; with offset 1, index 2 reads element 5.
        Object o = array[offset + 2 * index];
        Objects.requireNonNull(o);
        return o;
    }

    @Override
    public final int size()
    {
        return length;
    }
}
