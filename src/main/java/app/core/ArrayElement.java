package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An array of the JSON element tree; its elements keep the order in which they were added.
 */
public final class ArrayElement extends IdentityBase implements Iterable<IdentityBase> {
    public final List<IdentityBase> elements = new ArrayList<IdentityBase>();

    /** Adds an element at the end; a Java null is stored as the null element. */
    public void w(IdentityBase element) {
        elements.add(element == null ? ClassIdentity.INSTANCE : element);
    }

    @Override
    public Iterator<IdentityBase> iterator() {
        return elements.iterator();
    }
}
