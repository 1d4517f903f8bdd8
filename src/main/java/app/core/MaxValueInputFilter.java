/*
 * Input filter that accepts an edit only when the resulting text parses as an integer no greater
 * than maxValue.
 */
package app.core;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxValueInputFilter implements InputFilter
{
    public int maxValue;

    public MaxValueInputFilter(int maxValue)
    {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Text as it would read after the edit
            StringBuilder builder = new StringBuilder(dest);
            builder.replace(dstart, dend, source.subSequence(start, end).toString());
            int input = Integer.parseInt(builder.toString());
            if (input <= maxValue) {
                return null;
            }
        } catch (NumberFormatException nfe) {}
        // An empty return drops the inserted text; text beyond the int range also ends here,
        // through the parse exception.
        return "";
    }
}
