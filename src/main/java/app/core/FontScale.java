package app.core;

/**
 * The offset the user's font-size choice adds to every font size of the screens.
 */
public abstract class FontScale {
    public static int offset;

    public static int getOffset() {
        return offset;
    }
}
