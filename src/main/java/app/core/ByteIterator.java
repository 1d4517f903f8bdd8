package app.core;

import java.util.Iterator;

/**
 * An iterator that reads one byte at a time.
 */
public interface ByteIterator extends Iterator {
  /**
   * Returns the next element in the iteration.
   *
   * @return the next element in the iteration
   */
  byte nextByte();
}
