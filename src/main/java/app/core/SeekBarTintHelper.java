/*
 * Adds tick marks to a SeekBar on top of StarRatingHelper. It reads the thumb, tick mark and tick
 * tint from XML attributes, tints the tick drawable, draws one tick per step, and keeps the tick's
 * state, callback and layout direction in line with the bar. setTickMark and loadFromAttributes
 * both end in applyTickMarkTint, so a stored tint also applies to any tick drawable set later.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeekBarTintHelper extends StarRatingHelper {
    /**
     * The has flags record that an attribute was given, separately from its value, so tinting
     * happens only when XML named a tint list or mode.
     */
    public boolean hasTintMode = false;
    public Drawable tickMark;
    public PorterDuff.Mode tintMode = null;
    public ColorStateList tintList = null;
    public boolean hasTintList = false;
    public final SeekBar seekBar;

    public SeekBarTintHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public void loadFromAttributes(AttributeSet attributeSet, int i) {
        super.loadFromAttributes(attributeSet, i);
        TypedArrayWrapper typedArray = TypedArrayWrapper.obtain(this.seekBar.getContext(), attributeSet, Styleable.SEEK_BAR, i, 0);
        SeekBar seekBar = this.seekBar;
        ViewCompat.saveAttributeDataForStyleable(seekBar, seekBar.getContext(), Styleable.SEEK_BAR, attributeSet, typedArray.getTypedArray(), i, 0);
        Drawable drawable = typedArray.getDrawable(Styleable.SEEK_BAR_THUMB);
        // A missing thumb attribute leaves the bar's current thumb in place.
        if (drawable != null) {
            this.seekBar.setThumb(drawable);
        }
        // setTickMark runs before the tint attributes are read, so its own tint pass still sees
        // the old tint. The call after recycle applies the new one.
        setTickMark(typedArray.getDrawableOrDefault(Styleable.SEEK_BAR_TICK_MARK));
        int i2 = Styleable.SEEK_BAR_TICK_MARK_TINT_MODE;
        if (typedArray.hasValue(i2)) {
            this.tintMode = TintModeParser.parse(typedArray.getInt(i2, -1), this.tintMode);
            this.hasTintMode = true;
        }
        int i3 = Styleable.SEEK_BAR_TICK_MARK_TINT;
        if (typedArray.hasValue(i3)) {
            this.tintList = typedArray.getColorStateList(i3);
            this.hasTintList = true;
        }
        // The typed array is recycled only after its last read. Reading it after this point is not
        // allowed.
        typedArray.recycle();
        applyTickMarkTint();
    }

    public final void applyTickMarkTint() {
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            if (this.hasTintList || this.hasTintMode) {
                // mutate comes before wrapping so the tint does not change other drawables sharing
                // the same constant state. The wrapper then replaces tickMark, so later draws use
                // it.
                Drawable drawableR = DrawableCompat.wrap(drawable.mutate());
                this.tickMark = drawableR;
                if (this.hasTintList) {
                    DrawableCompat.setTintList(drawableR, this.tintList);
                }
                if (this.hasTintMode) {
                    DrawableCompat.setTintMode(this.tickMark, this.tintMode);
                }
                // A stateful wrapper is given the bar's current drawable state right away, so it
                // shows pressed, focused and similar states at once.
                if (this.tickMark.isStateful()) {
                    this.tickMark.setState(this.seekBar.getDrawableState());
                }
            }
        }
    }

    public void drawTickMarks(Canvas canvas) {
        int i;
        if (this.tickMark != null) {
            int max = this.seekBar.getMax();
            // With max 0 or 1 nothing is drawn; otherwise max + 1 ticks are drawn, at least three.
            if (max > 1) {
                int intrinsicWidth = this.tickMark.getIntrinsicWidth();
                int intrinsicHeight = this.tickMark.getIntrinsicHeight();
                int i2 = 1;
                // A negative intrinsic size falls back to 1, giving a 2-pixel box. A 10x6 tick
                // gets bounds (-5, -3, 5, 3), centred on the origin.
                if (intrinsicWidth >= 0) {
                    i = intrinsicWidth / 2;
                } else {
                    i = 1;
                }
                if (intrinsicHeight >= 0) {
                    i2 = intrinsicHeight / 2;
                }
                this.tickMark.setBounds(-i, -i2, i, i2);
                float width = (float) ((this.seekBar.getWidth() - this.seekBar.getPaddingLeft()) - this.seekBar.getPaddingRight());
                int iSave = canvas.save();
                // The spacing is the padded track width divided by max. For a width of 300 and max
                // 3, ticks sit at 0, 100, 200 and 300 past the left padding.
                float f = width / max;
                // The origin moves to the left padding and the vertical centre. restoreToCount
                // then undoes this and every per-tick translate.
                canvas.translate((float) this.seekBar.getPaddingLeft(), this.seekBar.getHeight() / 2);
                for (int i3 = 0; i3 <= max; i3++) {
                    this.tickMark.draw(canvas);
                    canvas.translate(f, 0.0f);
                }
                canvas.restoreToCount(iSave);
            }
        }
    }

    public void updateTickMarkState() {
        Drawable drawable = this.tickMark;
        // The bar is invalidated only when setState reports a change, so unchanged states cause no
        // redraw.
        if (drawable != null && drawable.isStateful() && drawable.setState(this.seekBar.getDrawableState())) {
            this.seekBar.invalidateDrawable(drawable);
        }
    }

    public void jumpTickMarkState() {
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            // Skips any state transition so the tick shows its current state at once.
            drawable.jumpToCurrentState();
        }
    }

    public void setTickMark(Drawable drawable) {
        Drawable drawable2 = this.tickMark;
        if (drawable2 != null) {
            // The old tick's callback is cleared so it no longer asks this bar to redraw.
            drawable2.setCallback(null);
        }
        this.tickMark = drawable;
        if (drawable != null) {
            // The bar becomes the callback, so invalidations of the tick redraw the bar.
            drawable.setCallback(this.seekBar);
            DrawableCompat.setLayoutDirection(drawable, ViewCompat.getLayoutDirection(this.seekBar));
            if (drawable.isStateful()) {
                drawable.setState(this.seekBar.getDrawableState());
            }
            applyTickMarkTint();
        }
        // The bar is invalidated even when the tick is removed, so old ticks disappear.
        this.seekBar.invalidate();
    }
}
