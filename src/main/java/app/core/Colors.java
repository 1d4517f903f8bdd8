package app.core;

/**
 * Theme colour attributes of the Material components.
 */
public abstract class Colors {
    /** The colour of surfaces such as a button's outline fill. */
    public static final int surfaceColor = R.attr.colorSurface;
}
