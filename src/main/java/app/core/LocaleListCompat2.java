/*
 * Wraps an android.os.LocaleList behind LocaleListInterface and forwards every query to it. The
 * constructor casts its Object argument, so anything other than a LocaleList throws
 * ClassCastException at construction.
 */
package app.core;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat2 implements LocaleListInterface {
    public final LocaleList localeList;

    public LocaleListCompat2(Object localeListObject) {
        this.localeList = (LocaleList) localeListObject;
    }

    @Override
    public String toLanguageTags() {
        return this.localeList.toLanguageTags();
    }

    @Override
    public Object getLocaleList() {
        return this.localeList;
    }

    @Override
    public boolean equals(Object other) {
        // Compares against the other wrapper's underlying list, so wrappers of equal lists are
        // equal. The argument must be a non-null LocaleListInterface, or the cast or call throws.
        return this.localeList.equals(((LocaleListInterface) other).getLocaleList());
    }

    @Override
    public Locale get(int index) {
        return this.localeList.get(index);
    }

    @Override
    public int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public int size() {
        return this.localeList.size();
    }

    @Override
    public String toString() {
        return this.localeList.toString();
    }
}
