/*
 * List that delegates to a wrapped java.util.List and adds mutability checks and modCount tracking
 * on top. Each mutator calls ensureMutable before it touches the list and bumps modCount after, so
 * iterators in the base class can detect changes. The shared EMPTY instance is frozen at class
 * load time.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class ImmutableProtoList extends MutableCheckedList {
    public static final ImmutableProtoList EMPTY = new ImmutableProtoList();
    public final List list;

    static {
        // EMPTY is shared by every caller of emptyList, so it is frozen here; any add, set or
        // remove on it fails in ensureMutable.
        EMPTY.makeImmutable();
    }

    public ImmutableProtoList() {
        // The default backing list starts with room for 10 elements.
        this(new ArrayList(10));
    }

    public ImmutableProtoList(List list) {
        this.list = list;
    }

    public static ImmutableProtoList emptyList() {
        return EMPTY;
    }

    @Override
    public final void add(int i, Object obj) {
        ensureMutable();
        this.list.add(i, obj);
        this.modCount++;
    }

    @Override
    public final Object get(int i) {
        return this.list.get(i);
    }

    /**
     * Copies into a new backing list with capacity i. For example, with size 3, withCapacity(10)
     * returns a copy holding the same 3 elements, while withCapacity(2) throws.
     */
    @Override
    public final ProtoList withCapacity(int i) {
        if (i >= size()) {
            ArrayList arrayList = new ArrayList(i);
            arrayList.addAll(this.list);
            return new ImmutableProtoList(arrayList);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        Object remove = this.list.remove(i);
        this.modCount++;
        return remove;
    }

    @Override
    public final Object set(int i, Object obj) {
        ensureMutable();
        Object previous = this.list.set(i, obj);
        this.modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.list.size();
    }
}
