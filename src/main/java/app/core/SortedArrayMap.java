/*
 * Map of Comparable keys that keeps up to maxSize of the smallest keys in a sorted list searched
 * by binary search, and the rest in a TreeMap overflow. Every overflow key is greater than every
 * list key, and overflow holds entries only while the list is full; putInternal and removeAt move
 * entries across that boundary to keep this true. Both containers start as shared empty
 * collections and are allocated on the first write. After makeImmutable, each mutator here throws
 * UnsupportedOperationException.
 */
package app.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public abstract class SortedArrayMap extends AbstractMap {
  public final int maxSize;
  public List entryList;
  public Map overflow;
  public Map overflowDescending;
  /**
   * Both views are created on first request and reused afterwards.
   */
  public volatile EntrySetView entrySetView;
  public volatile KeySetView keySetView;
  public boolean immutable;

  public SortedArrayMap(int size) {
    this.maxSize = size;
    this.entryList = Collections.EMPTY_LIST;
    overflow = overflowDescending = Collections.emptyMap();
  }

  public SortedArrayMap(int size, FieldArrayMap unused) {
    this(size);
  }

  public static Object accessRemoveAt(SortedArrayMap map, int index) {
    return map.removeAt(index);
  }

  public static SortedArrayMap newFieldMap(int size) {
    return new FieldArrayMap(size);
  }

  public static void accessThrowIfImmutable(SortedArrayMap map) {
    map.throwIfImmutable();
  }

  public static List accessEntryList(SortedArrayMap map) {
    return map.entryList;
  }

  public static Map accessOverflow(SortedArrayMap map) {
    return map.overflow;
  }

  public static Map accessOverflowDescending(SortedArrayMap map) {
    return map.overflowDescending;
  }

  @Override
  public void clear() {
    throwIfImmutable();
    // Only the contents are cleared: an allocated ArrayList or TreeMap stays for reuse, and a
    // shared empty collection is not touched.
    if (!entryList.isEmpty()) {
      entryList.clear();
    }
    if (!overflow.isEmpty()) {
      overflow.clear();
    }
  }

  @Override
  public boolean containsKey(Object key) {
    // Keys must be Comparable; any other key fails the cast.
    Comparable comparable = (Comparable) key;
    return indexOf(comparable) >= 0 || overflow.containsKey(comparable);
  }

  @Override
  public Set entrySet() {
    if (entrySetView == null) {
      entrySetView = new EntrySetView(this, null);
    }

    return entrySetView;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof SortedArrayMap)) {
      return super.equals(o);
    } else {
      SortedArrayMap that = (SortedArrayMap) o;
      int size = this.size();
      if (size != that.size()) {
        return false;
      } else {
        // When both lists hold the same count of entries, they hold each map's smallest keys, so
        // entries are compared by position and then the overflow maps are compared. Differing
        // counts fall back to entry-set equality.
        int entries = this.entryCount();
        if (entries != that.entryCount()) {
          return this.entrySet().equals(that.entrySet());
        } else {
          for (int i = 0; i < entries; ++i) {
            if (!this.getEntry(i).equals(that.getEntry(i))) {
              return false;
            }
          }

          if (entries != size) {
            return this.overflow.equals(that.overflow);
          } else {
            return true;
          }
        }
      }
    }
  }

  @Override
  public Object get(Object key) {
    Comparable comparable = (Comparable) key;
    int index = indexOf(comparable);
    return index >= 0 ? ((MapEntry) entryList.get(index)).getValue() : overflow.get(comparable);
  }

  public final Entry getEntry(int index) {
    return (Entry) entryList.get(index);
  }

  @Override
  public int hashCode() {
    int entries = entryCount();
    int hash = 0;
    for (int i = 0; i < entries; ++i) {
      hash += ((MapEntry) entryList.get(i)).hashCode();
    }

    if (overflow.size() > 0) {
      hash += overflow.hashCode();
    }

    return hash;
  }

  public final boolean isImmutable() {
    return immutable;
  }

  public final int entryCount() {
    return entryList.size();
  }

  /** Removes the array entry at {@code index} and refills the array from the overflow map. */
  public final Object removeAt(int index) {
    throwIfImmutable();
    Object value = ((MapEntry) entryList.remove(index)).getValue();
    // Every overflow key is greater than every list key, so appending the overflow's first,
    // smallest entry keeps the list sorted and full.
    if (!overflow.isEmpty()) {
      Iterator iterator = getOverflowMap().entrySet().iterator();
      entryList.add(new MapEntry(this, (Entry) iterator.next()));
      iterator.remove();
    }

    return value;
  }

  public final Iterable getOverflowEntries() {
    return (Iterable) (overflow.isEmpty() ? EmptyIterable.instance() : overflow.entrySet());
  }

  public final Set getKeySetView() {
    if (keySetView == null) {
      keySetView = new KeySetView(this, null);
    }

    return keySetView;
  }

  /** Binary search over the array entries; returns -(insertionPoint + 1) when absent. */
  public final int indexOf(Comparable key) {
    int low = 0;
    int high = entryList.size() - 1;
    // The last key is checked first so that ascending inserts skip the search; a key beyond it
    // returns -(size + 1).
    if (high >= 0) {
      int result = key.compareTo((Comparable) ((MapEntry) entryList.get(high)).getKey());
      if (result > 0) {
        return -(high + 2);
      }

      if (result == 0) {
        return high;
      }
    }

    // With keys [10, 20, 30], searching for 15 ends with low at 1 and returns -2, while 40 takes
    // the fast path and returns -4.
    while (low <= high) {
      int mid = (low + high) / 2;
      int result = key.compareTo((Comparable) ((MapEntry) entryList.get(mid)).getKey());
      if (result < 0) {
        high = mid - 1;
      } else {
        if (result <= 0) {
          return mid;
        }

        low = mid + 1;
      }
    }

    return -(low + 1);
  }

  public final void throwIfImmutable() {
    if (immutable) {
      throw new UnsupportedOperationException();
    }
  }

  public final Object putInternal(Comparable key, Object value) {
    throwIfImmutable();
    int index = indexOf(key);
    if (index >= 0) {
      return ((MapEntry) entryList.get(index)).setValue(value);
    } else {
      throwIfImmutable();
      // The shared empty list cannot grow, so the first insertion replaces it with an ArrayList
      // sized to maxSize.
      if (entryList.isEmpty() && !(entryList instanceof ArrayList)) {
        entryList = new ArrayList(maxSize);
      }

      index = -(index + 1);
      // An insertion point of maxSize occurs only with a full list and a key above all of its
      // keys, so the entry goes straight to overflow.
      if (index >= maxSize) {
        return getOverflowMap().put(key, value);
      } else {
        // With maxSize 2 and keys [10, 20], putting 15 moves 20 to overflow and gives [10, 15];
        // putting 30 after that goes directly to overflow.
        if (entryList.size() == maxSize) {
          MapEntry entry = (MapEntry) entryList.remove(maxSize - 1);
          getOverflowMap().put((Comparable) entry.getKey(), entry.getValue());
        }

        entryList.add(index, new MapEntry(this, key, value));
        return null;
      }
    }
  }

  public final SortedMap getOverflowMap() {
    throwIfImmutable();
    // descendingMap is a live reverse view of the same TreeMap, so both fields reflect one set of
    // entries.
    if (overflow.isEmpty() && !(overflow instanceof TreeMap)) {
      TreeMap treeMap = new TreeMap();
      overflow = treeMap;
      overflowDescending = treeMap.descendingMap();
    }

    return (SortedMap) overflow;
  }

  @Override
  public Object put(Object key, Object value) {
    return putInternal((Comparable) key, value);
  }

  public void makeImmutable() {
    if (!immutable) {
      // Only the overflow maps are wrapped; the list stays modifiable and is guarded by the
      // immutable flag checks alone.
      overflow = overflow.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(overflow);
      overflowDescending =
          overflowDescending.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(
              overflowDescending);
      immutable = true;
    }
  }

  @Override
  public Object remove(Object key) {
    throwIfImmutable();
    Comparable comparable = (Comparable) key;
    int idx = indexOf(comparable);
    if (idx >= 0) {
      return removeAt(idx);
    } else if (overflow.isEmpty()) {
      return null;
    } else {
      return overflow.remove(comparable);
    }
  }

  @Override
  public int size() {
    return entryList.size() + overflow.size();
  }
}
