/*
 * Filter that accepts exactly the integers 0 through 3; INSTANCE is a shared singleton.
 */
package app.core;

public final class SmallRangeFilter implements FilterCheck {
    public static final FilterCheck INSTANCE = new SmallRangeFilter();

    @Override
    public final boolean accepts(int value) {
        return value == 0 || value == 1 || value == 2 || value == 3;
    }
}
