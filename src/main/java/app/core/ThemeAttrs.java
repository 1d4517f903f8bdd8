package app.core;

/**
 * The theme attributes that the tint and theme helpers resolve.
 */
public abstract class ThemeAttrs {
    public static final int accentColor = android.R.attr.colorAccent;
    public static final int activatedColor = android.R.attr.colorControlActivated;
    public static final int buttonColor = android.R.attr.colorButtonNormal;
    public static final int checkableColor = android.R.attr.colorControlNormal;
    public static final int controlNormalColor = android.R.attr.colorControlNormal;
    public static final int editTextColor = android.R.attr.editTextColor;
    public static final int ratingBarStyle = android.R.attr.ratingBarStyle;
    public static final int theme = R.attr.theme;
    public static final int themeOverlay = R.attr.themeOverlay;
}
