/*
 * Collects options for a StaticLayout and turns them into StaticLayout.Builder calls in build. The
 * constructor sets defaults: the full text range, normal alignment, no line limit, line spacing 0
 * and 1, padding included, and no ellipsizing. The setters change single options and return this
 * for chaining. build clamps the width and end, shortens single-line text, flips alignment for
 * single-line right-to-left text, and passes line spacing and hyphenation only when they apply.
 */
package app.core;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

public final class TextLayoutBuilder {
    public static final int DEFAULT_HYPHENATION;
    public final TextPaint paint;
    public int start;
    public int end;
    public CharSequence text;
    public Layout.Alignment alignment;
    public float spacingAdd;
    public float spacingMultiplier;
    public int maxLines;
    public boolean includePad;
    public TextUtils.TruncateAt ellipsize;
    public boolean isRtl;
    public int hyphenationFrequency;
    public final int width;

    public static abstract class LayoutException extends Exception {
    }

    static {
        DEFAULT_HYPHENATION = 1;
    }

    public TextLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        this.start = 0;
        // Text must be non-null here, since its length sets the initial end of the range.
        this.end = this.text.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.spacingAdd = 0.0f;
        this.spacingMultiplier = 1.0f;
        this.hyphenationFrequency = DEFAULT_HYPHENATION;
        this.includePad = true;
        this.ellipsize = null;
    }

    public static TextLayoutBuilder obtain(CharSequence text, TextPaint paint, int width) {
        return new TextLayoutBuilder(text, paint, width);
    }

    public final StaticLayout build() {
        if (this.text == null) {
            this.text = "";
        }
        // A negative width is clamped, so -5 lays out at width 0.
        int max = Math.max(0, this.width);
        CharSequence charSequence = this.text;
        // Single-line text is shortened up front to fit the width, using the configured
        // truncation when one is set.
        if (this.maxLines == 1 && this.ellipsize != null) {
            charSequence = TextUtils.ellipsize(this.text, this.paint, (float) max, this.ellipsize);
        }
        // Ellipsizing can shorten the text, so end is clamped to the new length. For example, 40
        // characters cut to 12 give an end of 12.
        this.end = Math.min(charSequence.length(), this.end);
        if (this.isRtl) {
            if (this.maxLines == 1) {
                // Only single-line right-to-left text flips to the opposite alignment; multi-line
                // text keeps the configured one.
                this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
            }
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(charSequence, this.start, this.end, this.paint, max);
        builder.setAlignment(this.alignment);
        builder.setIncludePad(this.includePad);
        builder.setTextDirection(this.isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        if (this.ellipsize != null) {
            builder.setEllipsize(this.ellipsize);
        }
        builder.setMaxLines(this.maxLines);
        // Spacing is passed only when it differs from the defaults: (0, 1) is skipped, while (2,
        // 1) is applied.
        if (!(this.spacingAdd == 0.0f && this.spacingMultiplier == 1.0f)) {
            builder.setLineSpacing(this.spacingAdd, this.spacingMultiplier);
        }
        // Hyphenation applies only above one line. The default line limit of Integer.MAX_VALUE
        // includes it, and a limit of 1 leaves it out.
        if (this.maxLines > 1) {
            builder.setHyphenationFrequency(this.hyphenationFrequency);
        }
        return builder.build();
    }

    public final TextLayoutBuilder setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public final TextLayoutBuilder setEllipsize(TextUtils.TruncateAt ellipsize) {
        this.ellipsize = ellipsize;
        return this;
    }

    public final TextLayoutBuilder setHyphenationFrequency(int hyphenationFrequency) {
        this.hyphenationFrequency = hyphenationFrequency;
        return this;
    }

    public final TextLayoutBuilder setIncludePad(boolean includePad) {
        this.includePad = includePad;
        return this;
    }

    public final TextLayoutBuilder setRtl(boolean isRtl) {
        this.isRtl = isRtl;
        return this;
    }

    public final TextLayoutBuilder setLineSpacing(float spacingAdd, float spacingMultiplier) {
        this.spacingAdd = spacingAdd;
        this.spacingMultiplier = spacingMultiplier;
        return this;
    }

    public final TextLayoutBuilder setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public final TextLayoutBuilder setBreakStrategy(BreakStrategy strategy) {
        return this;
    }
}
