/*
 * Wraps an iterator of map entries and passes each call through to it. next casts each element to
 * a Map.Entry and reads its value before returning the entry.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator {
  public Iterator delegate;

  public EntryIterator(Iterator iterator) {
    this.delegate = iterator;
  }

  @Override
  public final boolean hasNext() {
    return this.delegate.hasNext();
  }

  @Override
  public final Object next() {
    // An element that is not a Map.Entry fails here with ClassCastException.
    Map.Entry entry = (Map.Entry)this.delegate.next();
    entry.getValue();
    return entry;
  }

  @Override
  public final void remove() {
    this.delegate.remove();
  }
}
