/*
 * Wraps an iterator over map entries so that each step yields the entry's value.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class EntryValueIterator extends AbstractTransformIterator {
  public EntryValueIterator(Iterator keyValueIterator) {
    super(keyValueIterator);
  }

  @Override
  public final Object transform(Object key) {
    // Each element is cast to Map.Entry, so an element of any other type throws
    // ClassCastException.
    return ((Map.Entry) key).getValue();
  }
}
