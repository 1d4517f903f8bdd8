/*
 * Immutable, serializable pair of two values, either of which may be null. equals compares both
 * values with ArrayUtils.objectEquals, hashCode combines them as firstHash * 31 + secondHash with
 * null counting as 0, and toString prints "(first, second)". component1 and component2 return the
 * same values as the getters.
 */
package app.core;

import java.io.Serializable;

public final class Pair2 implements Serializable {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final Object component1() {
        return this.first;
    }

    public final Object getSecond() {
        return this.second;
    }

    public final Object component2() {
        return this.second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Pair2)) {
            return false;
        } else {
            Pair2 other_as_thisclass = (Pair2) other;
            if (!ArrayUtils.objectEquals(this.first, other_as_thisclass.first)) {
                return false;
            } else {
                return ArrayUtils.objectEquals(this.second, other_as_thisclass.second);
            }
        }
    }

    @Override
    public int hashCode() {
        Object object = this.first;
        int firstHash = object == null ? 0 : object.hashCode();
        object = this.second;
        // Example: hashes 2 and 5 give 2 * 31 + 5 = 67, while the swapped pair gives 5 * 31 + 2 =
        // 157, so order matters.
        return firstHash * 31 + (object == null ? 0 : object.hashCode());
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
