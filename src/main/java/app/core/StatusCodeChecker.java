/*
 * Single shared FilterCheck instance that tests integers with a switch.
 */
package app.core;

/** Accepts only the status codes 0 to 4. */
public final class StatusCodeChecker implements FilterCheck {
    public static final FilterCheck INSTANCE = new StatusCodeChecker();

    @Override
    public final boolean isValidStatusCode(int value) {
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
            // Any value outside the listed cases, negative ones included, is rejected.
            default:
                return false;
        }
    }
}
