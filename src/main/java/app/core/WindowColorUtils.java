/*
 * Sets a window's status and navigation bar colours and their icon contrast. applyWindowColors
 * replaces missing or zero requested colours with the theme's colorBackground, then sets the bars
 * to colours resolved from the theme, or to 0 in light mode. The requested colours only feed the
 * icon choice: dark icons where the resolved colour is light or, when it is 0, where the requested
 * colour was light. The two setters pass that choice to the window's insets controller.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.view.Window;

// App-specific window color helpers.
public abstract class WindowColorUtils {
    public static void applyWindowColors(Window window, boolean lightMode, Integer statusBarColor, Integer navigationBarColor) {
        boolean useStatusFallback = statusBarColor == null || statusBarColor == 0;
        boolean useNavFallback = navigationBarColor == null || navigationBarColor == 0;
        if (useStatusFallback || useNavFallback) {
            int fallback = ThemeColors2.getThemeColor(window.getContext(), android.R.attr.colorBackground, -16777216);
            if (useStatusFallback) {
                statusBarColor = fallback;
            }
            if (useNavFallback) {
                navigationBarColor = fallback;
            }
        }
        // Fits system windows only outside light mode, where the bars take theme colours.
        WindowDecorCompat.setFitsSystemWindows(window, !lightMode);
        int resolvedStatusBarColor = statusBarColor(window.getContext(), lightMode);
        int resolvedNavBarColor = navigationBarColor(window.getContext(), lightMode);
        window.setStatusBarColor(resolvedStatusBarColor);
        window.setNavigationBarColor(resolvedNavBarColor);
        // E.g. light mode on API 27 or later: both resolved colours are 0, so icon darkness
        // follows whether the requested or fallback colours are light.
        boolean darkStatusIcons = shouldUseDarkIcons(resolvedStatusBarColor, ThemeColors2.isLightColor(statusBarColor));
        boolean darkNavIcons = shouldUseDarkIcons(resolvedNavBarColor, ThemeColors2.isLightColor(navigationBarColor));
        setStatusBarDark(window, darkStatusIcons);
        setNavigationBarDark(window, darkNavIcons);
    }

    public static int navigationBarColor(Context context, boolean lightMode) {
        // Below API 27, light mode keeps the theme navigation colour, passed through
        // ColorMath.withAlpha with 128, instead of 0.
        if (lightMode && Build.VERSION.SDK_INT < 27) {
            return ColorMath.withAlpha(ThemeColors2.getThemeColor(context, android.R.attr.navigationBarColor, -16777216), 128);
        }
        if (lightMode) {
            return 0;
        }
        return ThemeColors2.getThemeColor(context, android.R.attr.navigationBarColor, -16777216);
    }

    public static int statusBarColor(Context context, boolean lightMode) {
        return lightMode ? 0 : ThemeColors2.getThemeColor(context, android.R.attr.statusBarColor, -16777216);
    }

    public static boolean shouldUseDarkIcons(int resolvedTargetColor, boolean originalTargetColorIsLight) {
        // Dark icons when the resolved colour is light, or when it is 0 and the requested colour
        // was light.
        return ThemeColors2.isLightColor(resolvedTargetColor) || (resolvedTargetColor == 0 && originalTargetColorIsLight);
    }

    public static void setNavigationBarDark(Window window, boolean darkNavigationBar) {
        // In the insets controller, a light navigation bar means dark icons drawn on it.
        WindowDecorCompat.getInsetsController(window, window.getDecorView()).setLightNavigationBars(darkNavigationBar);
    }

    public static void setStatusBarDark(Window window, boolean darkStatusBar) {
        WindowDecorCompat.getInsetsController(window, window.getDecorView()).setLightStatusBars(darkStatusBar);
    }
}
