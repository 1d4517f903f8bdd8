/*
 * isValid accepts exactly 0, 1 and 2 and rejects any other int, including negatives. INSTANCE is
 * the shared checker.
 */
package app.core;

public final class ValidLevelChecker implements FilterCheck {
    public static final FilterCheck INSTANCE = new ValidLevelChecker();

    @Override
    public final boolean isValid(int i) {
        return i == 0 || i == 1 || i == 2;
    }
}
