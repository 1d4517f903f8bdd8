package app.core;

import java.util.Set;

/** Set helpers. */
public abstract class SetHelper {
    /**
     * Set equality as Set defines it: another set of the same size holding all of this one's
     * elements. A set that can't hold some element (null or another type) is unequal.
     */
    public static boolean equalsImpl(Set set, Object other) {
        if (set == other) {
            return true;
        }
        if (!(other instanceof Set)) {
            return false;
        }
        Set that = (Set) other;
        try {
            return set.size() == that.size() && set.containsAll(that);
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }
}
