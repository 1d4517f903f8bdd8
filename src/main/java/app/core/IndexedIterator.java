/*
 * Read-only bidirectional list iterator over positions 0 to size that fetches elements through the
 * abstract elementAt. index is the cursor between elements.
 */
package app.core;

import java.util.NoSuchElementException;

public abstract class IndexedIterator extends ReadOnlyListIterator {
  public final int size;
  public int index;

  public IndexedIterator(int size, int index) {
    IndexChecks.checkPositionIndex(index, size, "index");
    this.size = size;
    this.index = index;
  }

  public abstract Object elementAt(int position);

  @Override
  public final boolean hasNext() {
    return this.index < this.size;
  }

  @Override
  public final boolean hasPrevious() {
    return this.index > 0;
  }

  @Override
  public final Object next() {
    if (this.hasNext()) {
      // Post-increment: from index 0 with size 3, next returns elementAt(0) and leaves index at 1.
      int position = this.index++;
      return this.elementAt(position);
    } else {
      throw new NoSuchElementException();
    }
  }

  @Override
  public final int nextIndex() {
    return this.index;
  }

  @Override
  public final Object previous() {
    if (this.hasPrevious()) {
      // Pre-decrement mirrors next: from index 3, previous returns elementAt(2) and leaves index
      // at 2.
      int position = --this.index;
      return this.elementAt(position);
    } else {
      throw new NoSuchElementException();
    }
  }

  @Override
  public final int previousIndex() {
    // At the start this is -1, as ListIterator requires.
    return this.index - 1;
  }
}
