package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** The map of a proto map field: keeps insertion order and refuses changes once frozen. */
public final class ProtoMap extends LinkedHashMap {
    public static final ProtoMap EMPTY = new ProtoMap();

    static {
        EMPTY.freeze();
    }

    public boolean mutable = true;

    public ProtoMap() {
    }

    public ProtoMap(Map map) {
        putAll(map);
    }

    public static ProtoMap empty() {
        return EMPTY;
    }

    /** A mutable copy of this map's entries. */
    public ProtoMap mutableCopy() {
        return isEmpty() ? new ProtoMap() : new ProtoMap(this);
    }

    public void freeze() {
        this.mutable = false;
    }

    public boolean isMutable() {
        return this.mutable;
    }

    public void ensureMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Object put(Object key, Object value) {
        ensureMutable();
        return super.put(key, value);
    }

    @Override
    public void putAll(Map map) {
        ensureMutable();
        super.putAll(map);
    }

    @Override
    public Object remove(Object key) {
        ensureMutable();
        return super.remove(key);
    }

    @Override
    public void clear() {
        ensureMutable();
        super.clear();
    }
}
