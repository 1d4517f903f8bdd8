package app.core;

import java.util.AbstractSet;
import java.util.Iterator;

/** The entries of a WrappedAsMap: each key with its values' view. */
public final class WrappedEntrySet extends AbstractSet {
    public final WrappedAsMap asMap;

    public WrappedEntrySet(WrappedAsMap asMap) {
        this.asMap = asMap;
    }

    @Override
    public Iterator iterator() {
        return new EntryIteratorAdapter(asMap);
    }

    @Override
    public int size() {
        return asMap.map.size();
    }
}
