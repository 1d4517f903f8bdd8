/*
 * Declares conversions of an arbitrary object into maps, a result or a value, plus validity
 * checks, merging and integer reduction.
 */
package app.core;

import java.util.Map;

public interface MapProcessor {
    Map toMap(Object input);

    Map toLinkedMap(Object input);

    Object transformValue(Object input);

    AbstractBase toResult(Object input);

    Object resolveValue(Object input);

    boolean isValid(Object input);

    Object mergeValues(Object input1, Object input2);

    int reduceValues(int input1, Object input2, Object input3);
}
