/*
 * Wraps a platform LocaleList behind a LocaleListInterface delegate, which is built by
 * LocaleListHelper.create and LocaleListCompat2. The factories turn a Locale array or a
 * comma-separated string of language tags into a wrapped list. Every query, equals, hashCode and
 * toString is answered by the delegate. LocaleHelper adds tag parsing and a loose locale match in
 * which a pseudo-locale matches only an equal locale.
 */
package app.core;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat
{
    public static final LocaleListCompat EMPTY;
    public final LocaleListInterface delegate;

    static {
        // EMPTY wraps a zero-length LocaleList and is the shared instance that getEmpty returns.
        EMPTY = of(new Locale[0]);
    }

    public LocaleListCompat(final LocaleListInterface wrapped) {
        delegate = wrapped;
    }

    public static LocaleListCompat of(final Locale... locales) {
        return wrap(LocaleListHelper.create(locales));
    }

    public static LocaleListCompat forLanguageTags(final String s) {
        // A null or empty string returns the shared EMPTY instead of building a new list.
        if (s == null || s.isEmpty()) {
            return getEmpty();
        }
        // The limit of -1 keeps trailing empty parts, so "en,fr," gives three tags and the last
        // one is empty. A repeated tag such as "en,en" is passed on to new LocaleList, which
        // rejects duplicate locales.
        final String[] split = s.split(",", -1);
        final int length = split.length;
        final Locale[] array = new Locale[length];
        for (int i = 0; i < length; ++i) {
            array[i] = LocaleHelper.forLanguageTag(split[i]);
        }
        return of(array);
    }

    public static LocaleListCompat getEmpty() {
        return LocaleListCompat.EMPTY;
    }

    public static LocaleListCompat wrap(final LocaleList list) {
        return new LocaleListCompat(new LocaleListCompat2(list));
    }

    public Locale get(final int n) {
        return delegate.get(n);
    }

    @Override
    public boolean equals(final Object o) {
        // Only another LocaleListCompat can be equal, and only when the two delegates are equal.
        return o instanceof LocaleListCompat && delegate.equals(((LocaleListCompat) o).delegate);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    public int size() {
        return delegate.size();
    }

    public String toLanguageTags() {
        return delegate.toLanguageTags();
    }

    public Object unwrap() {
        return delegate.getLocaleList();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    public abstract static class LocaleHelper
    {
        // Pseudo-locales used for layout and translation testing
        public static final Locale[] PSEUDO_LOCALES;

        static {
            PSEUDO_LOCALES = new Locale[] { new Locale("en", "XA"), new Locale("ar", "XB") };
        }

        public static Locale forLanguageTag(final String s) {
            return Locale.forLanguageTag(s);
        }

        public static boolean isPseudoLocale(final Locale locale) {
            for (final Locale obj : LocaleHelper.PSEUDO_LOCALES) {
                if (obj.equals(locale)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Different languages never match, and a pseudo-locale matches only an equal locale. If
         * LocaleScriptUtils gives obj an empty script, obj's country must be empty or equal to
         * locale's country. Otherwise the two scripts must be equal, and the countries are
         * ignored.
         */
        public static boolean matchesLocale(final Locale obj, final Locale locale) {
            if (obj.equals(locale)) {
                return true;
            }
            if (!obj.getLanguage().equals(locale.getLanguage())) {
                return false;
            }
            if (isPseudoLocale(obj) || isPseudoLocale(locale)) {
                return false;
            }
            final String script = LocaleScriptUtils.getScript(obj);
            if (script.isEmpty()) {
                final String country = obj.getCountry();
                return country.isEmpty() || country.equals(locale.getCountry());
            }
            return script.equals(LocaleScriptUtils.getScript(locale));
        }
    }

    public abstract static class LocaleListHelper
    {
        public static LocaleList create(final Locale... array) {
            return new LocaleList(array);
        }

        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }
    }
}
