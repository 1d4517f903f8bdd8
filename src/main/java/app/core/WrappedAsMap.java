/*
 * Presents a multimap's backing map of keys to collections as a Map whose values are handed back
 * wrapped by the multimap. Reads go to the backing map, while remove and clear also keep the
 * multimap's total element count in step.
 */
package app.core;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Map view of a multimap's backing map, whose values are collections.
 */
public final class WrappedAsMap extends AbstractMapView {
  public final MultimapCore multimap;
  public final transient Map map;

  public WrappedAsMap(MultimapCore multimap, Map map) {
    this.multimap = multimap;
    this.map = map;
  }

  @Override
  public final Set keySet() {
    // Keys come from the multimap's key set rather than from map directly.
    return multimap.keySet();
  }

  @Override
  public final boolean containsKey(Object key) {
    return SafeMaps.safeContainsKey(map, key);
  }

  @Override
  public final Collection get(Object key) {
    // An absent key yields null, not an empty collection.
    Collection collection = (Collection) SafeMaps.safeGet(map, key);
    if (collection == null) {
      return null;
    }

    Object k = key;
    return multimap.wrapCollection(k, collection);
  }

  @Override
  public final Set createEntrySet() {
    return new WrappedEntrySet(this);
  }

  @Override
  public final Object remove(Object key) {
    Collection collection = (Collection) map.remove(key);
    if (collection == null) {
      return null;
    }

    // Removal returns a new copy of the values, subtracts their count from the multimap total and
    // then empties the removed collection; removing a key with 3 values lowers the total by 3.
    Collection output = multimap.createCollection();
    output.addAll(collection);
    MultimapCore.setTotalSize(multimap, MultimapCore.getTotalSize(multimap) - collection.size());
    collection.clear();
    return output;
  }

  @Override
  public final boolean equals(Object object) {
    // Equality, hash code and string form are those of the backing map.
    return this == object || map.equals(object);
  }

  @Override
  public final int hashCode() {
    return map.hashCode();
  }

  @Override
  public final String toString() {
    return map.toString();
  }

  @Override
  public final void clear() {
    // When this view covers the multimap's whole backing map, clearAll empties everything at once;
    // otherwise the entries are cleared through an entry iterator over this view.
    if (map == MultimapCore.backingMap(multimap)) {
      multimap.clearAll();
    } else {
      IteratorHelper.clear(new EntryIteratorAdapter(this));
    }
  }

  @Override
  public final int size() {
    return map.size();
  }
}
