package app.core;

import java.util.Set;

/** Set helpers. */
public abstract class SetHelpers {
    /** A set's hash code as Set defines it: the sum of its elements' hash codes (null counts 0). */
    public static int hashCodeOf(Set set) {
        int hash = 0;
        for (Object element : set) {
            hash += element == null ? 0 : element.hashCode();
        }
        return hash;
    }
}
