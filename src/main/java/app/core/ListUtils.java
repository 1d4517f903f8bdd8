/*
 * Returns a fixed-size List view backed by the given array.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

public abstract class ListUtils {
    public static List asList(Object[] items) {
        return Arrays.asList(items);
    }
}
