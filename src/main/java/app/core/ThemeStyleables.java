package app.core;

/**
 * The theme attributes that ThemeColors.verifyPressedAttrs looks for, and the one it requires.
 */
public abstract class ThemeStyleables {
    public static final int[] themeAttrs = {android.R.attr.windowActionBar};
    public static final int requiredAttrIndex = 0;
}
