package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocaleListCompatTest {
    @Test
    public void tagsParseMatchAndFormat() {
        LocaleListCompat list = LocaleListCompat.forLanguageTags("en-GB,fr,sr-Latn");
        assertEquals(3, list.size());
        assertEquals(new Locale("en", "GB"), list.get(0));
        assertEquals("en-GB,fr,sr-Latn", list.toLanguageTags());
        assertEquals(LocaleListCompat.forLanguageTags("en-GB,fr,sr-Latn"), list);

        assertTrue(LocaleListCompat.LocaleHelper.matchesLocale(Locale.ENGLISH, list.get(0)));
        assertFalse(LocaleListCompat.LocaleHelper.matchesLocale(Locale.US, list.get(0)));
        assertFalse(LocaleListCompat.LocaleHelper.matchesLocale(Locale.ENGLISH, Locale.FRENCH));
        assertTrue(LocaleListCompat.LocaleHelper.matchesLocale(list.get(2), Locale.forLanguageTag("sr-Latn-RS")));
        assertFalse(LocaleListCompat.LocaleHelper.matchesLocale(list.get(2), Locale.forLanguageTag("sr-Cyrl")));
    }

    @Test
    public void emptyTagsGiveTheSharedEmptyListAndEmptyPiecesAreKept() {
        assertSame(LocaleListCompat.getEmpty(), LocaleListCompat.forLanguageTags(""));
        assertSame(LocaleListCompat.getEmpty(), LocaleListCompat.forLanguageTags(null));
        assertTrue(LocaleListCompat.getEmpty().isEmpty());
        assertFalse(LocaleListCompat.LocaleHelper.matchesLocale(new Locale("en", "XA"), Locale.ENGLISH));
        // A trailing comma gives one more, empty, locale.
        LocaleListCompat trailing = LocaleListCompat.forLanguageTags("en,fr,");
        assertEquals(3, trailing.size());
        assertEquals(Locale.ROOT, trailing.get(2));
    }
}
