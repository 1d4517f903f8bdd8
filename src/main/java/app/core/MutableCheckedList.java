/*
 * List base that can be frozen. The mutators overridden here call ensureMutable first, and once
 * makeImmutable clears the flag that call throws UnsupportedOperationException. Subclasses supply
 * storage through get and size, as AbstractList requires. equals and hashCode follow the List
 * contract, with a direct indexed loop used when the other list is random-access.
 */
package app.core;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public abstract class MutableCheckedList extends AbstractList implements ProtoList {
    /**
     * makeImmutable only clears this flag, and nothing here sets it back to true.
     */
    public boolean mutable = true;

    public MutableCheckedList() {
    }

    /** Starts mutable or frozen. */
    public MutableCheckedList(boolean mutable) {
        this.mutable = mutable;
    }

    @Override // AbstractList, java.util.List
    public boolean addAll(int index, Collection collection) {
        ensureMutable();
        return super.addAll(index, collection);
    }

    @Override // AbstractList, java.util.AbstractCollection, java.util.List, java.util.Collection
    public boolean addAll(Collection collection) {
        ensureMutable();
        return super.addAll(collection);
    }

    @Override // AbstractList, java.util.AbstractCollection, java.util.Collection
    public boolean add(Object obj) {
        ensureMutable();
        return super.add(obj);
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public void clear() {
        ensureMutable();
        super.clear();
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof List)) {
            return false;
        }
        // A list that is not random-access falls back to AbstractList's iterator comparison, which
        // avoids indexed gets that could be slow on a linked list.
        if (!(o instanceof RandomAccess)) {
            return super.equals(o);
        }
        List list = (List) o;
        int size = size();
        // A random-access list is compared first by size, then element by element through index
        // access. Each comparison calls equals on this list's element, so a null element here
        // throws NullPointerException.
        if (size != list.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (!get(i).equals(list.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override // ProtoList
    public final void makeImmutable() {
        this.mutable = false;
    }

    /**
     * Each mutator calls this before delegating, so a frozen list fails before any change is made.
     */
    public final void ensureMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public int hashCode() {
        // Same formula as List.hashCode, so equal lists hash alike: elements with hashes 5 and 7
        // give (31 + 5) * 31 + 7 = 1123. A null element throws NullPointerException here.
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            i = (i * 31) + get(i2).hashCode();
        }
        return i;
    }

    @Override // ProtoList
    public boolean isMutable() {
        return this.mutable;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean remove(Object obj) {
        ensureMutable();
        return super.remove(obj);
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public boolean removeAll(Collection collection) {
        ensureMutable();
        return super.removeAll(collection);
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public boolean retainAll(Collection collection) {
        ensureMutable();
        return super.retainAll(collection);
    }
}
