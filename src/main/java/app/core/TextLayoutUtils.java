/*
 * Creates a PrecomputedText parameter builder from a given TextPaint and leaves all further
 * settings to the caller.
 */
package app.core;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class TextLayoutUtils {
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
