/*
 * Keeps a tint list and a tint mode for a CheckedTextView's check mark and reapplies them whenever
 * either is set. applyTint wraps and mutates the current check mark so the tint stays on this
 * view's copy, then puts it back on the view. loadFromAttributes reads the check mark drawable and
 * its tint settings from styled attributes, and it sends the tints through CheckedTextViewCompat,
 * not this helper's setters.
 */
package app.core;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

public class CheckedTextViewHelper {
    public final CheckedTextView view;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = null;
    /**
     * The has-flags record whether a value was set explicitly, so a tint list set to null still
     * counts.
     */
    public boolean hasTintList = false;
    public boolean hasTintMode = false;
    /**
     * Toggled by skipOrApply; when it is true, the next call skips the tint.
     */
    public boolean hasPendingChange;

    public CheckedTextViewHelper(CheckedTextView view) {
        this.view = view;
    }

    /**
     * Does nothing when there is no check mark or when neither tint has been set.
     */
    public void applyTint() {
        Drawable checkMarkDrawable = CheckedTextViewCompat.getCheckMarkDrawable(this.view);
        if (checkMarkDrawable != null && (this.hasTintList || this.hasTintMode)) {
            checkMarkDrawable = DrawableCompat.wrap(checkMarkDrawable).mutate();
            if (this.hasTintList) {
                DrawableCompat.setTintList(checkMarkDrawable, this.tintList);
            }

            if (this.hasTintMode) {
                DrawableCompat.setTintMode(checkMarkDrawable, this.tintMode);
            }

            // A stateful drawable gets the view's current drawable state so the tint matches it at
            // once.
            if (checkMarkDrawable.isStateful()) {
                checkMarkDrawable.setState(this.view.getDrawableState());
            }

            this.view.setCheckMarkDrawable(checkMarkDrawable);
        }

    }

    /**
     * Alternates between two outcomes. A call with the flag clear sets the flag and applies the
     * tint; the next call only clears the flag. Starting from false, calls 1 and 3 apply and calls
     * 2 and 4 skip.
     */
    public void skipOrApply() {
        if (this.hasPendingChange) {
            this.hasPendingChange = false;
        } else {
            this.hasPendingChange = true;
            this.applyTint();
        }

    }

    public void setTintList(ColorStateList tint) {
        this.tintList = tint;
        this.hasTintList = true;
        this.applyTint();
    }

    public ColorStateList getTintList() {
        return this.tintList;
    }

    public void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        this.hasTintMode = true;
        this.applyTint();
    }

    public PorterDuff.Mode getTintMode() {
        return this.tintMode;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArrayWrapper a = TypedArrayWrapper.obtain(this.view.getContext(), attrs, StyleableIds.CHECK_MARK_ATTRS, defStyleAttr, 0);

        boolean drawableLoaded = false;
        // The attribute data is saved for the view before any value is read.
        ViewCompat.saveAttributeDataForStyleable((View)this.view, this.view.getContext(), StyleableIds.CHECK_MARK_ATTRS, attrs, a.getTypedArray(), defStyleAttr, 0);

        try {
            int checkMarkDrawableResId;
            // A missing primary resource is ignored so the fallback attribute can be tried; a
            // failure while loading the fallback is not caught.
            if (a.hasValue(StyleableIds.CHECK_MARK_RES)) {
                checkMarkDrawableResId = a.getResourceId(StyleableIds.CHECK_MARK_RES, 0);
                if (checkMarkDrawableResId != 0) {
                    try {
                        this.view.setCheckMarkDrawable(DrawableLoader.load(this.view.getContext(), checkMarkDrawableResId));
                        drawableLoaded = true;
                    } catch (Resources.NotFoundException e) {
                    }
                }
            }

            // fall back to the second check mark attribute
            if (!drawableLoaded && a.hasValue(StyleableIds.CHECK_MARK_FALLBACK_RES)) {
                checkMarkDrawableResId = a.getResourceId(StyleableIds.CHECK_MARK_FALLBACK_RES, 0);
                if (checkMarkDrawableResId != 0) {
                    this.view.setCheckMarkDrawable(DrawableLoader.load(this.view.getContext(), checkMarkDrawableResId));
                }
            }

            if (a.hasValue(StyleableIds.CHECK_MARK_TINT)) {
                CheckedTextViewCompat.setCheckMarkTintList(this.view, a.getColorStateList(StyleableIds.CHECK_MARK_TINT));
            }

            if (a.hasValue(StyleableIds.CHECK_MARK_TINT_MODE)) {
                // An absent mode value reads as -1 and is parsed with a null default.
                CheckedTextViewCompat.setCheckMarkTintMode(this.view, TintModeParser.parse(a.getInt(StyleableIds.CHECK_MARK_TINT_MODE, -1), (PorterDuff.Mode)null));
            }
        } finally {
            // Recycled in finally, so the styled attributes are released even if loading throws.
            a.recycle();
        }

    }
}
