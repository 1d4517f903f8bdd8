package app.core;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The values of one key of a MultimapCore, as a list: each change goes to the key's collection and
 * the multimap's count; the first value put the collection in the map, the last one taken out
 * removes it.
 */
public final class WrappedValues extends AbstractList {
    public final MultimapCore helper;
    public final Object key;
    public Collection list;

    public WrappedValues(MultimapCore helper, Object key, Collection list) {
        this.helper = helper;
        this.key = key;
        this.list = list;
    }

    /**
     * While empty, takes up the key's collection in the map if another view has put one there
     * since.
     */
    public void refreshIfEmpty() {
        if (list.isEmpty()) {
            Collection current = (Collection) helper.map.get(key);
            if (current != null) {
                list = current;
            }
        }
    }

    /** Puts this key's collection in the map, once it holds a value. */
    public void onInitialAdd() {
        helper.map.put(key, list);
    }

    /** Takes the key out of the map once its collection is empty. */
    public void removeIfEmpty() {
        if (list.isEmpty()) {
            helper.map.remove(key);
        }
    }

    @Override
    public Object get(int index) {
        refreshIfEmpty();
        return ((List) list).get(index);
    }

    @Override
    public int size() {
        refreshIfEmpty();
        return list.size();
    }

    @Override
    public void add(int index, Object value) {
        refreshIfEmpty();
        boolean wasEmpty = list.isEmpty();
        ((List) list).add(index, value);
        helper.totalSize++;
        if (wasEmpty) {
            onInitialAdd();
        }
    }

    @Override
    public Object remove(int index) {
        refreshIfEmpty();
        Object value = ((List) list).remove(index);
        helper.totalSize--;
        removeIfEmpty();
        return value;
    }

    @Override
    public Iterator iterator() {
        refreshIfEmpty();
        return new ListIteratorWrapper(this);
    }

    @Override
    public ListIterator listIterator(int index) {
        refreshIfEmpty();
        return new ListIteratorWrapper(this, index);
    }
}
