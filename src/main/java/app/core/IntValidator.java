/*
 * Accepts an int exactly when CodeLookup.lookup maps it to a nonzero result.
 */
package app.core;

public final class IntValidator implements FilterCheck {
    public static final FilterCheck instance = new IntValidator();

    @Override
    public final boolean isValid(int value) {
        return CodeLookup.lookup(value) != 0;
    }
}
