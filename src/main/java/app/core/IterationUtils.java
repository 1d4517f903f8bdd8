/*
 * Repeatedly maps a value and folds the result back in through a Combiner, stopping when the
 * combined value is null or the attempts run out.
 */
package app.core;

import java.io.IOException;

public abstract class IterationUtils {

    public static Object iterateUntil(
            int maxAttempts,
            Object current,
            IoFunction mapper,
            Combiner combiner) throws IOException {
        // Zero or negative attempts still map once but skip the combiner.
        if (maxAttempts < 1) {
            return mapper.apply(current);
        }

        Object next;
        // Returns the last mapper output, not the combined value. For example, maxAttempts 2 with
        // non-null combines runs the mapper twice.
        do {
            next = mapper.apply(current);
            current = combiner.combine(current, next);
        } while (current != null && --maxAttempts >= 1);

        return next;
    }
}
