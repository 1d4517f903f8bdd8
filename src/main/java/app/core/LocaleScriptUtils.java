package app.core;

import java.util.Locale;

/**
 * Script lookup for locale matching.
 */
public abstract class LocaleScriptUtils {
    /**
     * The script subtag the locale carries, or "" when it names none.
     */
    public static String getScript(Locale locale) {
        return locale.getScript();
    }
}
