/*
 * A BoundedCollection built with a BufferPool of 12, whose collections are ArrayLists starting at
 * capacity 3.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;

public final class SmallListFactory extends BoundedCollection {
    public SmallListFactory() {
        super(new BufferPool(12));
    }

    public static SmallListFactory create() {
        return new SmallListFactory();
    }

    @Override
    public final Collection createCollection() {
        return new ArrayList(3);
    }
}
