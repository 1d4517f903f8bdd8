/*
 * Accepts only the integers 0 to 3 inclusive; any other value, negative or larger, is out of
 * range.
 */
package app.core;

public final class ValueRangeChecker implements FilterCheck {
    public static final FilterCheck instance = new ValueRangeChecker();

    @Override
    public final boolean isInRange(int i) {
        return i == 0 || i == 1 || i == 2 || i == 3;
    }
}
