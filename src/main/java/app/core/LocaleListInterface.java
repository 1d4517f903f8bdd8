package app.core;

import java.util.Locale;

/**
 * The view of a locale list that LocaleListCompat works through; getLocaleList hands back the
 * platform list behind it.
 */
public interface LocaleListInterface {
    Locale get(int index);

    boolean isEmpty();

    int size();

    String toLanguageTags();

    Object getLocaleList();
}
