package app.core;

import java.util.Arrays;

/**
 * Collects key-value pairs and builds an immutable map from them.
 */
public final class ImmutableMapBuilder {

  /*
   * The keys and values are alternating in this array.
   */
  public Object[] entries = new Object[8];
  /**
   * Counts pairs; 2 * size slots of entries are in use.
   */
  public int size = 0;
  public DuplicateKeyEntry error;

    /**
     * Adds the given {@code key} and {@code value} to the map.
     */
    public final
    ImmutableMapBuilder put(Object key, Object value) {
        // Grows first so both slots of the new pair fit; e.g. 4 pairs in 8 slots need 10 for the
        // fifth.
        int minCapacity = size + 1;
        if (minCapacity * 2 > entries.length) {
            entries = Arrays.copyOf(entries,
                ArrayGrowth.growCapacity(entries.length, minCapacity * 2));
        }
        // The pair is stored only after the entry check returns.
        EntryValidator.checkNonNullEntry(key, value);
        entries[2 * size] = key;
        entries[2 * size + 1] = value;
        size++;
        return this;
    }

  /**
   * Returns a new map holding the added entries, throwing the recorded error if there is one.
   */
  public final FrozenMap build() {
    if (error != null) {
      throw error.toException();
    }
    ArrayFrozenMap result = ArrayFrozenMap.create(size, entries, this);
    // Checked again because create receives this builder and can record an error while building.
    if (error != null) {
      throw error.toException();
    }
    return result;
  }

}
