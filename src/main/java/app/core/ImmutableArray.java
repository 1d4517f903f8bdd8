/*
 * A fixed list over a backing array that covers only its first length elements. The constructor
 * keeps the array reference it is given, and EMPTY is one shared zero-length instance.
 */
package app.core;

public final class ImmutableArray extends AbstractIndexedList {
    public final transient Object[] elements;
    public final transient int length;
    public static final AbstractIndexedList EMPTY = new ImmutableArray(new Object[0], 0);

    public ImmutableArray(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    public final int copyIntoArray(Object[] target, int offset) {
        System.arraycopy(this.elements, 0, target, offset, this.length);
        // Returns the next free offset: offset 2 with length 3 gives 5.
        return offset + this.length;
    }

    @Override
    public final Object get(int index) {
        // Indices outside 0 to length - 1 are rejected before the array is read.
        IndexChecks.checkElementIndex(index, this.length, "index");
        Object element = this.elements[index];
        // Calling getClass on a null element throws NullPointerException, so get never returns
        // null.
        element.getClass();
        return element;
    }

    @Override
    public final int endIndex() {
        return this.length;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int startIndex() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }
}
