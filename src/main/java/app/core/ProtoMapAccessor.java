/*
 * Handles map fields as ProtoMap instances. It can return one as a Map, freeze it, say whether it
 * is no longer mutable, create an empty mutable map or merge one map into another. Every Object
 * argument is cast to ProtoMap, so a field of any other type throws ClassCastException.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class ProtoMapAccessor implements MapProcessor {

    @Override
    public final Map toMap(Object mapField) {
        return ((ProtoMap) mapField);
    }

    @Override
    public final Map toLinkedMap(Object mapField) {
        return ((ProtoMap) mapField);
    }

    @Override
    public final Object transformValue(Object mapField) {
        ProtoMap map = (ProtoMap) mapField;
        // The same map object is frozen in place and returned.
        map.freeze();
        return map;
    }

    @Override
    public final AbstractBase toResult(Object sourceKey) {
        Casts.checkNull(sourceKey);
        throw new NoSuchMethodError();
    }

    @Override
    public final Object resolveValue(Object sourceMapField) {
        // The result comes from ProtoMap.empty() through mutableCopy, whatever field is passed in.
        return ProtoMap.empty().mutableCopy();
    }

    @Override
    public final boolean isValid(Object mapField) {
        ProtoMap map = (ProtoMap) mapField;
        return !map.isMutable();
    }

    @Override
    public final Object mergeValues(Object destMapField, Object sourceMapField) {
        ProtoMap mine = (ProtoMap) destMapField;
        ProtoMap other = (ProtoMap) sourceMapField;

        // An empty source returns the destination untouched. Otherwise a frozen destination is
        // first swapped for a mutable copy, so the result may be a different object from
        // destMapField and callers must keep the return value.
        if (!other.isEmpty()) {
            if (!mine.isMutable()) {
                mine = mine.mutableCopy();
            }
            mine.putAll(other);
        }
        return mine;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final int reduceValues(int messageNumber, Object rawMapField, Object rawMetadata) {
        ProtoMap map = (ProtoMap) rawMapField;

        Casts.checkNull(rawMetadata);
        if (map.isEmpty()) {
            return 0;
        }

        Iterator<Map.Entry> iterator = map.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            entry.getKey();
            entry.getValue();
            throw new NoSuchMethodError();
        }
        return 0;
    }
}
