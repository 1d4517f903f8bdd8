/*
 * Routes AbstractList's size and remove(int) to the subclass's getCount and removeAt; both routes
 * are final here.
 */
package app.core;

import java.util.AbstractList;
import java.util.List;

public abstract class IndexedList extends AbstractList implements List {
    public final Object remove(int index) {
        return this.removeAt(index);
    }

    public abstract int getCount();

    public abstract Object removeAt(int index);

    public final int size() {
        return this.getCount();
    }
}
