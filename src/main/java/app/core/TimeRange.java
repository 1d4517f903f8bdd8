package app.core;

/**
 * A span given by a start value and an end value, both longs.
 */
public interface TimeRange {

  long getStart();

  long getEnd();

}
