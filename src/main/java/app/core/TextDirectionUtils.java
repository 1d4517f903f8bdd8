/*
 * Returns the platform's layout direction for the given locale, using TextUtils.
 */
package app.core;

import android.text.TextUtils;

import java.util.Locale;

public abstract class TextDirectionUtils {
    public static int getLayoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
