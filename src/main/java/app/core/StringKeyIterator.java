package app.core;

import java.util.Iterator;

/**
 * Iterates the owner's strings. Removal is unsupported, and a non-String key makes next throw
 * ClassCastException.
 */
public final class StringKeyIterator implements Iterator {
  public Iterator keyIterator;
  public final SourceList owner;

  public StringKeyIterator(SourceList map) {
    this.owner = map;
    this.keyIterator = SourceList.backingList(map).iterator();
  }

  @Override
  public final boolean hasNext() {
    return this.keyIterator.hasNext();
  }

  @Override
  public final Object next() {
    return (String) this.keyIterator.next();
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
