/*
 * Declares an abstract Spannable whose nested Params bundles what text layout depends on: a
 * TextPaint, a text direction heuristic, a break strategy and a hyphenation frequency. Params can
 * be made from those four values, through its Builder, or from a platform PrecomputedText.Params.
 * On API 29 and later it also keeps a platform params object in nativeParams; below that,
 * nativeParams is null. equalsParams, equals and hashCode compare two Params by the paint
 * attributes that affect layout rather than by paint identity.
 */
package app.core;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class PrecomputedTextSpannable implements Spannable {

    public static final class Params {
        public final TextPaint textPaint;
        public final TextDirectionHeuristic textDirection;
        public final int breakStrategy;
        public final int hyphenationFrequency;

        /**
         * Both constructors leave this null below API 29, so any reader must handle null.
         */
        public final PrecomputedText.Params nativeParams;

        public Params(TextPaint paint, TextDirectionHeuristic textDir, int breakStrategy, int hyphenationFrequency) {
            if (Build.VERSION.SDK_INT >= 29) {
                // This is built from the same values as the fields below, so on API 29 and later
                // the platform object and this one describe the same layout.
                nativeParams = TextLayoutUtils.createParamsBuilder(paint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDir).build();
            } else {
                nativeParams = null;
            }

            this.textPaint = paint;
            this.textDirection = textDir;
            this.breakStrategy = breakStrategy;
            this.hyphenationFrequency = hyphenationFrequency;
        }

        /**
         * Copies the four values out of a platform params object. The object itself is kept only
         * on API 29 and later, matching the other constructor.
         */
        public Params(PrecomputedText.Params params) {
            textPaint = params.getTextPaint();
            textDirection = params.getTextDirection();
            breakStrategy = params.getBreakStrategy();
            hyphenationFrequency = params.getHyphenationFrequency();
            nativeParams = Build.VERSION.SDK_INT < 29 ? null : params;
        }

        /**
         * Compares everything except text direction: break strategy, hyphenation frequency and the
         * paint attributes checked below, returning false at the first difference. Paints are
         * compared value by value, so two distinct TextPaint objects with the same settings match.
         */
        public boolean equalsParams(PrecomputedTextSpannable.Params params) {
            if (breakStrategy != params.getBreakStrategy()) {
                return false;
            }
            if (hyphenationFrequency != params.getHyphenationFrequency()) {
                return false;
            }
            if (textPaint.getTextSize() != params.getTextPaint().getTextSize()) {
                return false;
            }
            if (textPaint.getTextScaleX() != params.getTextPaint().getTextScaleX()) {
                return false;
            }
            if (textPaint.getTextSkewX() != params.getTextPaint().getTextSkewX()) {
                return false;
            }
            // Font feature settings may be null, and TextUtils.equals treats two nulls as equal.
            if (textPaint.getLetterSpacing() != params.getTextPaint().getLetterSpacing() || !TextUtils.equals(textPaint.getFontFeatureSettings(), params.getTextPaint().getFontFeatureSettings())) {
                return false;
            }
            if (textPaint.getFlags() != params.getTextPaint().getFlags() || textPaint.isElegantTextHeight() != params.getTextPaint().isElegantTextHeight()) {
                return false;
            }
            if (!textPaint.getTextLocales().equals(params.getTextPaint().getTextLocales())) {
                return false;
            }
            // Two null typefaces count as equal; a null on only one side is a mismatch.
            if (textPaint.getTypeface() == null) {
                if (params.getTextPaint().getTypeface() != null) {
                    return false;
                }
            } else if (!textPaint.getTypeface().equals(params.getTextPaint().getTypeface())) {
                return false;
            }
            return true;
        }

        public int getBreakStrategy() {
            return breakStrategy;
        }

        public int getHyphenationFrequency() {
            return hyphenationFrequency;
        }

        public TextDirectionHeuristic getTextDirection() {
            return textDirection;
        }

        public TextPaint getTextPaint() {
            return textPaint;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Params)) {
                return false;
            } else {
                Params other = (Params) o;
                if (!equalsParams(other)) {
                    return false;
                }

                // Direction is compared by reference, so the two heuristics must be the same
                // instance.
                return textDirection == other.getTextDirection();
            }
        }

        @Override
        public int hashCode() {
            // Hashes only values that equals also compares; font feature settings are left out of
            // the hash.
            return ObjectUtils2.hash(textPaint.getTextSize(), textPaint.getTextScaleX(), textPaint.getTextSkewX(), textPaint.getLetterSpacing(), textPaint.getFlags(), textPaint.getTextLocales(), textPaint.getTypeface(), textPaint.isElegantTextHeight(), textDirection, breakStrategy, hyphenationFrequency);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            builder.append("textSize=" + textPaint.getTextSize());
            builder.append(", textScaleX=" + textPaint.getTextScaleX());
            builder.append(", textSkewX=" + textPaint.getTextSkewX());
            builder.append(", letterSpacing=" + textPaint.getLetterSpacing());
            builder.append(", elegantTextHeight=" + textPaint.isElegantTextHeight());
            builder.append(", textLocale=" + textPaint.getTextLocales());
            builder.append(", typeface=" + textPaint.getTypeface());
            builder.append(", variationSettings=" + textPaint.getFontVariationSettings());
            builder.append(", textDir=" + textDirection);
            builder.append(", breakStrategy=" + breakStrategy);
            builder.append(", hyphenationFrequency=" + hyphenationFrequency);
            builder.append("}");
            return builder.toString();
        }

        /**
         * Starts from fixed defaults: break strategy 1, hyphenation frequency 1 and
         * FIRSTSTRONG_LTR direction. Each setter returns the builder, so calls can be chained
         * before build.
         */
        public static class Builder {
            public final TextPaint textPaint;
            public int breakStrategy;
            public int hyphenationFrequency;
            public TextDirectionHeuristic textDirection;

            public Builder(TextPaint paint) {
                textPaint = paint;
                breakStrategy = 1;
                hyphenationFrequency = 1;
                textDirection = TextDirectionHeuristics.FIRSTSTRONG_LTR;
            }

            public PrecomputedTextSpannable.Params build() {
                // Goes through the four-value constructor, so nativeParams is filled in on API 29
                // and later.
                return new PrecomputedTextSpannable.Params(textPaint, textDirection, breakStrategy, hyphenationFrequency);
            }

            public PrecomputedTextSpannable.Params.Builder setBreakStrategy(int strategy) {
                breakStrategy = strategy;
                return this;
            }

            public PrecomputedTextSpannable.Params.Builder setHyphenationFrequency(int frequency) {
                hyphenationFrequency = frequency;
                return this;
            }

            public PrecomputedTextSpannable.Params.Builder setTextDirection(TextDirectionHeuristic textDir) {
                textDirection = textDir;
                return this;
            }
        }
    }
}
