package app.core;

import java.util.Iterator;

public final class IteratorHelper {
    private IteratorHelper() {
    }

    /** Removes each element the iterator gives. */
    public static void clear(Iterator iterator) {
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }
}
