/*
 * Tracks the largest string value seen for one string key. Equality and hashing use only the key,
 * so hash-based collections treat all instances with the same key as one entry, whatever their
 * maxValue.
 */
package app.core;

import java.util.Objects;

public class Bounds {

    public String key;
    public String maxValue = null;

    public Bounds(String key, String maxValue) {

        this.key = key;
        this.maxValue = maxValue;
    }

    // Keeps the lexicographically largest value seen so far.
    public void updateMax(String otherValue) {
        if (otherValue == null) {
            return;
        }

        if (maxValue == null) {
            maxValue = otherValue;
            return;
        }

        // Plain String ordering: "b" replaces "a", but "10" does not replace "9".
        if (maxValue.compareTo(otherValue) < 0) {
            maxValue = otherValue;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (other == null || getClass() != other.getClass()) return false;

        return Objects.equals(this.key, ((Bounds) other).key);
    }
    @Override
    public int hashCode() {

        return Objects.hash(key);
    }
}
