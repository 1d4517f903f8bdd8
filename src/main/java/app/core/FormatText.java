/*
 * Wraps a mutable string that can be read as text or as an integer, and offers static helpers for
 * lenient number parsing, splitting, substrings and Rupiah amounts with dot thousand separators.
 * Several methods only forward to others under other names; for example asInt, toInt and getInt
 * all end in getInteger. decrypt turns a hex result from StringUtils back into text.
 */
package app.core;

import java.text.DecimalFormat;

public class FormatText extends ValueHolder3 {

    public String text;

    public FormatText(String text) {
        this.text = text;
    }

    public static FormatText of(String text) {
        return new FormatText(text);
    }

    public String getText() {
        return this.text;
    }
    public int getInt() {
        return this.getInteger();
    }

    /** The text and its number under the token list's names. */
    public String asString() {
        return getText();
    }

    public int asInt() {
        return getInt();
    }

    /**
     * Throws NumberFormatException when the text is not a plain integer, e.g. "12a" or "", and
     * getInt passes that exception on.
     */
    public Integer getInteger() {
        return Integer.valueOf(this.text);
    }

    /**
     * Changes this holder and returns it, so calls can be chained: of("23").prepend("1") holds
     * "123".
     */
    public FormatText prepend(final String str) {
        this.text = str + this.text;
        return this;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * An empty search string gives false, whereas String.contains would return true.
     */
    public static boolean containsText(final String text, final String s) {
        return !s.equals("") && text.contains(s);
    }

    public static String formatNumber(final Number number, final String pattern) {
        return new DecimalFormat(pattern).format(number);
    }

    /** An amount's number (parseDoubleSafe). */
    public static double parseAmount(String s) {
        return parseDoubleSafe(s);
    }

    /**
     * Any failure, whether a null or a malformed string, yields 0.0, so callers cannot tell a zero
     * amount from an unparsable one.
     */
    public static double parseDoubleSafe(final String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Values outside int range, such as "3000000000", also give 0.
     */
    public static int parseIntSafe(final String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Null and empty input are returned unchanged. Otherwise the value goes through
     * StringUtils.encryptData with a fixed key, the hex result is turned into bytes and passed
     * through trimTrailingZeros, and the bytes are read as a string in the platform charset.
     */
    public static String decrypt(final String val) {
        if (val != null && !"".equals(val)) {
            final String encryptData = StringUtils.encryptData("REPLACE_WITH_HEX_KEY", val);
            return new String(StringUtils.trimTrailingZeros(StringUtils.hexToBytes(encryptData)));
        }
        return val;
    }

    /** decrypt under the name the app's setup (DeviceScanner) calls. */
    public static String decode(final String val) {
        return decrypt(val);
    }

    /**
     * Splits on a single char and keeps empty pieces only when keepEmpty is true: "a,,b" gives [a,
     * b] or [a, , b]. A trailing separator never adds an empty last piece ("a," gives [a] either
     * way), while a leading one does when keepEmpty holds. An empty s gives [""] with keepEmpty
     * and an empty array without it.
     */
    public static final String[] splitString(final String s, final char separator, final boolean keepEmpty) {
        final LegacyVector legacyVector = new LegacyVector();
        int index = s.indexOf(separator);
        if (index != -1) {
            int start = 0;
            for (; index != -1; index = s.indexOf(separator, start)) {
                final String substring = s.substring(start, index);
                if (keepEmpty || substring.length() > 0) {
                    legacyVector.addElement(substring);
                }
                start = index + 1;
            }
            if (start != s.length()) {
                final String substring2 = s.substring(start);
                if (keepEmpty || substring2.length() > 0) {
                    legacyVector.addElement(substring2);
                }
            }
        } else if (keepEmpty || s.length() > 0) {
            legacyVector.addElement(s);
        }
        final String[] array = new String[legacyVector.size()];
        legacyVector.copyInto(array);
        return array;
    }

    /**
     * Takes n characters starting at beginIndex; String.substring throws if that range runs past
     * the end.
     */
    public static String substringLength(final String s, final int beginIndex, final int n) {
        return s.substring(beginIndex, n + beginIndex);
    }


    public static String formatRupiah(double amount) {
        return formatCurrency(amount, "Rp. ");
    }

    /**
     * The "0" pattern rounds to a whole number (half-even, so 2.5 gives 2). Dots are then inserted
     * every three digits from the right and the prefix is put in front. Traced: 1234567 gives
     * "1234567", dots go in at index 4 and then index 1, and the result is "Rp. 1.234.567". For
     * -123456 the loop stops at index 1, so no dot lands right after the minus sign: "-123.456".
     */
    public static String formatCurrency(double amount, String format) {
        String value = formatNumber(amount, "0");
        StringBuffer buffer = new StringBuffer();
        buffer.append(value.substring(0, value.length()));
        // thousands separator every three digits from the right
        for (int i = buffer.length() - 3; i > (value.startsWith("-") ? 1 : 0); i -= 3)
            buffer.insert(i, '.');

        buffer.insert(0 , format);
        return buffer.toString();
    }

    /**
     * Unparsable text formats as "Rp. 0", because parseDoubleSafe returns 0.0 for it.
     */
    public static String formatRupiahString (String amount) {
        return formatRupiah( parseDoubleSafe(amount));
    }



    /** Whether text starts with prefix. */
    public static boolean startsWith(String text, String prefix) {
        return text.startsWith(prefix);
    }

    /** length characters from beginIndex (substringLength). */
    public static String mid(String text, int beginIndex, int length) {
        return substringLength(text, beginIndex, length);
    }

    /** The text's number (getInt). */
    public int toInt() {
        return getInt();
    }

    /** The text as a pattern (a setting that holds a regular expression). */
    public String getPattern() {
        return getText();
    }
}
