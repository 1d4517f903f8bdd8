/*
 * ListIterator over a WrappedValues collection that also keeps its owner's shared MultimapCore
 * total size correct. Each method first calls refreshIfNeeded and then forwards to the delegate
 * iterator, so the delegate is checked against the underlying list before use. Only add changes
 * the shared count; set replaces an element and leaves the count as it is.
 */
package app.core;

import java.util.List;
import java.util.ListIterator;

public final class ListIteratorWrapper extends AbstractIteratorWrapper implements ListIterator {
    public final WrappedValues owner;

    public ListIteratorWrapper(WrappedValues values) {
        super(values);
        this.owner = values;
    }

    public ListIteratorWrapper(WrappedValues values, int i) {
        // This constructor starts the delegate at index i of the owner's list, as
        // List.listIterator(i) does.
        super(values, ((List) values.list).listIterator(i));
        this.owner = values;
    }

    @Override
    public final void add(Object obj) {
        // Emptiness is read before the insert, because after it the owner is never empty. This way
        // onInitialAdd fires only on the change from empty to one element.
        boolean isEmpty = this.owner.isEmpty();
        refreshIfNeeded();
        ((ListIterator) this.delegate).add(obj);
        MultimapCore wrapperHelper = this.owner.helper;
        // Each added element raises the helper's total size by one, so the multimap's overall
        // count stays in step with its value lists.
        MultimapCore.setTotalSize(wrapperHelper, MultimapCore.getTotalSize(wrapperHelper) + 1);
        if (isEmpty) {
            this.owner.onInitialAdd();
        }
    }

    @Override
    public final boolean hasPrevious() {
        refreshIfNeeded();
        return ((ListIterator) this.delegate).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        refreshIfNeeded();
        return ((ListIterator) this.delegate).nextIndex();
    }

    @Override
    public final Object previous() {
        refreshIfNeeded();
        return ((ListIterator) this.delegate).previous();
    }

    @Override
    public final int previousIndex() {
        refreshIfNeeded();
        return ((ListIterator) this.delegate).previousIndex();
    }

    @Override
    public final void set(Object obj) {
        refreshIfNeeded();
        ((ListIterator) this.delegate).set(obj);
    }
}
