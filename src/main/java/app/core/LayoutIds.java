package app.core;

/**
 * The constant is assigned once in the static initializer and never changed.
 */
public abstract class LayoutIds {
    public static final int layoutResId;

    static {
        layoutResId = 2131231306;
    }
}
