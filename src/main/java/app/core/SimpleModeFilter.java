/*
 * Singleton filter that treats only modes 0 and 1 as simple; every other value, negatives
 * included, is not.
 */
package app.core;

public final class SimpleModeFilter implements FilterCheck {
    public static final FilterCheck INSTANCE = new SimpleModeFilter();

    @Override
    public final boolean isSimpleMode(int mode) {
        return mode == 0 || mode == 1;
    }
}
