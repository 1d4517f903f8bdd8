/*
 * Holds a key that was seen twice, together with both of its values, and turns them into an
 * exception on request.
 */
package app.core;

public final class DuplicateKeyEntry  {

    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public DuplicateKeyEntry(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Builds the exception without throwing it. Key a with values 1 and 2 gives "Multiple entries
     * with same key: a=1 and a=2".
     */
    public final IllegalArgumentException toException() {
        return new IllegalArgumentException("Multiple entries with same key: " +
                key + "=" + firstValue + " and " + key + "=" + secondValue);
    }

}
