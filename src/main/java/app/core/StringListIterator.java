package app.core;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator<String> {

  public ListIterator iterator;

  public final int startIndex;

  public final SourceList owner;

  /**
   * Constructor to initialize StringListIterator object
   * @param owner
   * @param startIndex
   */
  public StringListIterator(SourceList owner, int startIndex) {
    this.owner = owner;
    this.startIndex = startIndex;
    this.iterator = SourceList.backingList(owner).listIterator(startIndex);
  }

  /**
   * Not supported
   * @throws UnsupportedOperationException
   */
  public void add(String e) {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns a boolean value indicating whether normal iteration can
   * continue with more elements or not.
   */
  public boolean hasNext() {
    return this.iterator.hasNext();
  }

  /**
   * Returns a boolean value indicating whether reverse iteration can
   * continue with more elements or not.
   */
  public boolean hasPrevious() {
    return this.iterator.hasPrevious();
  }

  /**
   * Returns the String value of the next list element
   */
  public String next() {
    return (String) this.iterator.next();
  }

  /**
   * Returns the index of the next list element or list size.
   */
  public int nextIndex() {
    return this.iterator.nextIndex();
  }

  /**
   * Returns the String value of the previous list element
   */
  public String previous() {
    return (String) this.iterator.previous();
  }

  /**
   * Returns the index of the previous list element or -1.
   */
  public int previousIndex() {
    return this.iterator.previousIndex();
  }

  /**
   * Not supported
   * @throws UnsupportedOperationException
   */
  public void remove() {
    throw new UnsupportedOperationException();
  }

  /**
   * Not supported
   * @throws UnsupportedOperationException
   */
  public void set(String e) {
    throw new UnsupportedOperationException();
  }
}
