/*
 * Loads a compound button's drawable and tint from XML attributes, and reapplies tint set from
 * code. loadFromAttributes prefers the compat button attribute and falls back to the platform one.
 * Tint lists and modes go through ButtonCompat. The tint setters record a value and flag it as
 * set, then call applyButtonTint. That method wraps and mutates the current button drawable,
 * applies only the flagged values, and puts the result back on the button.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

public class CompoundButtonHelper {
    public ColorStateList buttonTint = null;
    public PorterDuff.Mode buttonTintMode = null;
    public final CompoundButton button;
    public boolean hasTint = false;
    public boolean hasTintMode = false;
    public boolean pendingRefresh;

    public CompoundButtonHelper(CompoundButton button) {
        this.button = button;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = this.button.getContext();
        int[] styleable = StyleableIds.compoundButton;
        TypedArrayWrapper a = TypedArrayWrapper.obtain(context, attrs, styleable, defStyleAttr, 0);
        View view = this.button;
        ViewCompat.saveAttributeDataForStyleable(view, view.getContext(), styleable, attrs, a.getTypedArray(), defStyleAttr, 0);
        try {
            int compatButtonIndex = StyleableIds.compoundButtonButtonCompat;
            drawableLoaded:
            {
                if (a.hasValue(compatButtonIndex)) {
                    int attributeResourceId = a.getResourceId(compatButtonIndex, 0);
                    if (attributeResourceId != 0) {
                        try {
                            this.button.setButtonDrawable(DrawableLoader.load(this.button.getContext(), attributeResourceId));
                            // Leaving the labeled block skips the platform attribute, so it cannot
                            // replace a compat drawable that loaded.
                            break drawableLoaded;
                        } catch (Resources.NotFoundException e) {
                            // fall back to the platform button attribute
                        }
                    }
                }
                int buttonIndex = StyleableIds.compoundButtonButton;
                if (a.hasValue(buttonIndex)) {
                    int attributeResourceId = a.getResourceId(buttonIndex, 0);
                    if (attributeResourceId != 0) {
                        this.button.setButtonDrawable(DrawableLoader.load(this.button.getContext(), attributeResourceId));
                    }
                }
            }
            int tintIndex = StyleableIds.compoundButtonButtonTint;
            if (a.hasValue(tintIndex)) {
                ButtonCompat.setButtonTintList(this.button, a.getColorStateList(tintIndex));
            }
            int tintModeIndex = StyleableIds.compoundButtonButtonTintMode;
            if (a.hasValue(tintModeIndex)) {
                // The tint mode is read as an int with -1 as the default, and TintModeParser is
                // given null as its fallback.
                ButtonCompat.setButtonTintMode(this.button, TintModeParser.parse(a.getInt(tintModeIndex, -1), null));
            }
        } finally {
            // Runs in finally, so the typed array is recycled even when loading a drawable throws.
            a.recycle();
        }
    }

    public void setButtonTintList(ColorStateList tint) {
        this.buttonTint = tint;
        this.hasTint = true;
        applyButtonTint();
    }

    public ColorStateList getButtonTintList() {
        return this.buttonTint;
    }

    public void setButtonTintMode(PorterDuff.Mode tintMode) {
        this.buttonTintMode = tintMode;
        this.hasTintMode = true;
        applyButtonTint();
    }

    public PorterDuff.Mode getButtonTintMode() {
        return this.buttonTintMode;
    }

    public void applyButtonTint() {
        Drawable buttonDrawable = ButtonCompat.getButtonDrawable(this.button);
        // Nothing happens if the button has no drawable or if neither setter has run. A drawable
        // set later needs another call to take the tint.
        if (buttonDrawable != null && (this.hasTint || this.hasTintMode)) {
            // mutate gives the wrapped drawable its own state, so tinting it does not change other
            // users of the same drawable.
            buttonDrawable = DrawableCompat.wrap(buttonDrawable).mutate();
            if (this.hasTint) {
                DrawableCompat.setTintList(buttonDrawable, this.buttonTint);
            }
            if (this.hasTintMode) {
                DrawableCompat.setTintMode(buttonDrawable, this.buttonTintMode);
            }
            if (buttonDrawable.isStateful()) {
                // Copies the button's current state onto the stateful drawable, so the tint shows
                // the right color at once.
                buttonDrawable.setState(this.button.getDrawableState());
            }
            this.button.setButtonDrawable(buttonDrawable);
        }
    }

    public void refreshOnce() {
        // Calls alternate. The first call applies the tint and sets the flag, and the next call
        // only clears the flag. Three calls in a row apply, skip, then apply.
        if (this.pendingRefresh) {
            this.pendingRefresh = false;
            return;
        }
        this.pendingRefresh = true;
        applyButtonTint();
    }

    public int adjustForDensity(int drawableHeight) {
        return drawableHeight;
    }
}
