/*
 * Builds and maintains the background drawable of a MaterialButton from stored style state:
 * insets, stroke, tints, ripple color, shape and elevation. loadFromAttributes reads that state
 * from a TypedArray and then either hands tinting to the button's support background or builds the
 * layered background. Later setters update the stored field and push the change into the existing
 * layers found through getLayer, or rebuild the background. Because IS_LOLLIPOP is true, the
 * background is a RippleDrawable whose content is an InsetDrawable around a LayerDrawable of an
 * inner stroke shape and an outer filled shape. Insets are also added to the button's padding, and
 * inset changes shift that padding by the difference.
 */
package app.core;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

public class MaterialButtonHelper {
    /**
     * Fixed to true, which selects the RippleDrawable branch in createBackground, getLayer and
     * setRippleColor.
     */
    public static final boolean IS_LOLLIPOP = true;
    /**
     * Fixed to false, so updateShapeAppearance updates the shape models of the existing layers
     * instead of rebuilding the background.
     */
    public static final boolean USE_COMPAT_BACKGROUND = false;
    public int insetBottom;
    public int insetTop;
    public int strokeWidth;
    public ColorStateList strokeColor;
    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;
    /**
     * The mask layer of the current ripple background; createBackground replaces it with a new
     * shape on each call.
     */
    public Drawable backgroundLayer;
    public final MaterialButton materialButton;
    public ShapeAppearance shapeAppearance;
    public int insetLeft;
    public int insetRight;
    public PorterDuff.Mode tintMode;
    public int cornerRadius;
    public int elevation;
    /**
     * Set when a background attribute hands tinting to the button's support background; while it
     * is true, updateInsets no longer rebuilds the background.
     */
    public boolean backgroundOverwritten = false;
    /**
     * Lets setCornerRadius apply a first radius even when it equals the field's default of 0.
     */
    public boolean cornerRadiusSet = false;
    public boolean toggleable = true;
    public boolean checkable;
    public boolean hasStroke = false;
    /**
     * The last background built by createBackground, in the ripple branch a RippleDrawable whose
     * layer 0 is the inset content. It is null until a background is built, and until then the
     * shape getters return null.
     */
    public LayerDrawable layerDrawable;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearance shapeAppearance) {
        this.materialButton = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Unlike the other stroke setters, this one updates the stroke even when the value has not
     * changed.
     */
    public void setHasStroke(boolean hasStroke) {
        this.hasStroke = hasStroke;
        this.updateStroke();
    }

    public void setStrokeColor(ColorStateList strokeColor) {
        // The comparison is by reference, so an equal but distinct ColorStateList still triggers
        // an update.
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;
            this.updateStroke();
        }

    }

    public void setStrokeWidth(int strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            this.updateStroke();
        }

    }

    public void setBackgroundTint(ColorStateList backgroundTint) {
        if (this.backgroundTint != backgroundTint) {
            this.backgroundTint = backgroundTint;
            // Only the filled shape is retinted; if no background exists yet, the value is kept in
            // the field and applied by the next createBackground.
            if (this.getBackgroundShape() != null) {
                DrawableCompat.setTintList(this.getBackgroundShape(), this.backgroundTint);
            }
        }

    }

    public void setTintMode(PorterDuff.Mode tintMode) {
        if (this.tintMode != tintMode) {
            this.tintMode = tintMode;
            // A null mode is stored but not applied to the drawable, and createBackground also
            // skips a null mode.
            if (this.getBackgroundShape() != null && this.tintMode != null) {
                DrawableCompat.setTintMode(this.getBackgroundShape(), this.tintMode);
            }
        }

    }

    public void setToggleable(boolean toggleable) {
        this.toggleable = toggleable;
    }

    public final void updateInsets(int newTop, int newBottom) {
        // The old padding and insets are read before the fields change, because the padding
        // adjustment below needs both old and new values.
        int oldStart = ViewCompat.getPaddingStart(this.materialButton);
        int oldTop = this.materialButton.getPaddingTop();
        int oldEnd = ViewCompat.getPaddingEnd(this.materialButton);
        int oldBottom = this.materialButton.getPaddingBottom();
        int previousInsetTop = this.insetTop;
        int previousInsetBottom = this.insetBottom;
        this.insetBottom = newBottom;
        this.insetTop = newTop;
        if (!this.backgroundOverwritten) {
            // Rebuilding makes the InsetDrawable use the new insets; this is skipped while the
            // support background owns tinting.
            this.updateBackground();
        }

        // Padding moves by each inset's change: with top padding 20 and insetTop going from 6 to
        // 10, the new top padding is 20 + 10 - 6 = 24. Start and end padding are kept as they
        // were.
        ViewCompat.setPaddingRelative(this.materialButton, oldStart, oldTop + newTop - previousInsetTop, oldEnd, oldBottom + newBottom - previousInsetBottom);
    }

    /**
     * A freshly built drawable is installed, then the filled shape gets the elevation and the
     * button's current drawable state, so it matches the button without waiting for a state
     * change.
     */
    public final void updateBackground() {
        this.materialButton.setInternalBackground(this.createBackground());
        MaterialShape materialShape = this.getBackgroundShape();
        if (materialShape != null) {
            materialShape.setElevation(this.elevation);
            materialShape.setState(this.materialButton.getDrawableState());
        }
    }

    public final InsetDrawable wrapWithInset(Drawable drawable) {
        // The left and right insets are set only from attributes, while top and bottom can also
        // change through updateInsets.
        return new InsetDrawable(drawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
    }

    public final void updateShapeAppearance(ShapeAppearance shapeAppearance) {
        // The padding is saved before the rebuild and restored after it.
        if (USE_COMPAT_BACKGROUND && !this.backgroundOverwritten) {
            int oldStart = ViewCompat.getPaddingStart(this.materialButton);
            int oldTop = this.materialButton.getPaddingTop();
            int oldEnd = ViewCompat.getPaddingEnd(this.materialButton);
            int oldBottom = this.materialButton.getPaddingBottom();
            this.updateBackground();
            ViewCompat.setPaddingRelative(this.materialButton, oldStart, oldTop, oldEnd, oldBottom);
        } else {
            // Each layer is updated only if it exists, so before any background is built the new
            // appearance is only kept in the field for the next build.
            if (this.getBackgroundShape() != null) {
                this.getBackgroundShape().setShapeAppearanceModel(shapeAppearance);
            }

            if (this.getStrokeShape() != null) {
                this.getStrokeShape().setShapeAppearanceModel(shapeAppearance);
            }

            if (this.getInnerShape() != null) {
                this.getInnerShape().setShapeAppearanceModel(shapeAppearance);
            }
        }

    }

    public final void updateStroke() {
        // The stroke shape is updated only when the filled shape exists, and it gets the surface
        // color only while hasStroke is true, otherwise color 0.
        MaterialShape backgroundShape = this.getBackgroundShape();
        MaterialShape strokeShape = this.getStrokeShape();
        if (backgroundShape != null) {
            backgroundShape.setStroke(this.strokeWidth, this.strokeColor);
            if (strokeShape != null) {
                strokeShape.setStrokeWithColor(this.strokeWidth, this.hasStroke ? ThemeColors2.getViewColor(this.materialButton, Colors.surfaceColor) : 0);
            }
        }
    }

    public final Drawable createBackground() {
        // Every call builds new shapes from the stored fields, so any change made only to the old
        // layers and not to a field is lost on rebuild.
        MaterialShape outerShape = new MaterialShape(this.shapeAppearance);
        outerShape.initializeShape(this.materialButton.getContext());
        DrawableCompat.setTintList(outerShape, this.backgroundTint);
        if (this.tintMode != null) {
            DrawableCompat.setTintMode(outerShape, this.tintMode);
        }

        outerShape.setStroke(this.strokeWidth, this.strokeColor);
        MaterialShape innerShape = new MaterialShape(this.shapeAppearance);
        // The inner shape has no fill, only a stroke; with hasStroke false its stroke color is 0.
        innerShape.setTint(0);
        int transparentColor = this.hasStroke ? ThemeColors2.getViewColor(this.materialButton, Colors.surfaceColor) : 0;
        innerShape.setStrokeWithColor(this.strokeWidth, transparentColor);
        Drawable contentShape;
        if (IS_LOLLIPOP) {
            this.backgroundLayer = new MaterialShape(this.shapeAppearance);
            // A tint of -1 is opaque white in ARGB, so the mask covers the whole shape and the
            // ripple is confined to it.
            DrawableCompat.setTint(this.backgroundLayer, -1);
            ColorStateList tintedRippleColor = RippleColorUtils.toRippleColor(this.rippleColor);
            // getLayer depends on this order: index 0 is the inner stroke shape and index 1 is the
            // outer filled shape.
            contentShape = new LayerDrawable(new Drawable[]{innerShape, outerShape});
            InsetDrawable insetContentShape = this.wrapWithInset(contentShape);
            // The content is wrapped with the insets but the mask is not.
            this.layerDrawable = new RippleDrawable(tintedRippleColor, insetContentShape, this.backgroundLayer);
            return this.layerDrawable;
        } else {
            contentShape = new TintableShape(this.shapeAppearance);
            this.backgroundLayer = contentShape;
            DrawableCompat.setTintList(this.backgroundLayer, RippleColorUtils.toRippleColor(this.rippleColor));
            this.layerDrawable = new LayerDrawable(new Drawable[]{innerShape, outerShape, this.backgroundLayer});
            return this.wrapWithInset(this.layerDrawable);
        }
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    public int getInsetBottom() {
        return this.insetBottom;
    }

    public int getInsetTop() {
        return this.insetTop;
    }

    /**
     * Picks layer index 2 when there are more than two layers and index 1 otherwise, and returns
     * null when there is one layer or none. In the ripple branch the RippleDrawable holds two
     * layers, the inset content and the mask, so index 1 is the mask.
     */
    public ShapeLayer getInnerShape() {
        ShapeLayer innerShape = null;
        if (this.layerDrawable != null && this.layerDrawable.getNumberOfLayers() > 1) {
            if (this.layerDrawable.getNumberOfLayers() > 2) {
                innerShape = (ShapeLayer)this.layerDrawable.getDrawable(2);
            } else {
                innerShape = (ShapeLayer)this.layerDrawable.getDrawable(1);
            }
        }

        return innerShape;
    }

    /**
     * Returns index 1 of the inner LayerDrawable, the outer filled shape.
     */
    public MaterialShape getBackgroundShape() {
        return this.getLayer(false);
    }

    // Layer 1 holds the background shape, layer 0 the stroke shape.
    public final MaterialShape getLayer(boolean innerShape) {
        if (this.layerDrawable != null && this.layerDrawable.getNumberOfLayers() > 0) {
            if (IS_LOLLIPOP) {
                // The first ripple layer is unwrapped from its InsetDrawable to reach the
                // LayerDrawable built in createBackground, so this relies on layerDrawable having
                // been set by that method.
                LayerDrawable insetLayerDrawable = (LayerDrawable)((InsetDrawable)this.layerDrawable.getDrawable(0)).getDrawable();
                return (MaterialShape) insetLayerDrawable.getDrawable(!innerShape ? 1 : 0);
            } else {
                return (MaterialShape)this.layerDrawable.getDrawable(!innerShape ? 1 : 0);
            }
        } else {
            return null;
        }
    }

    public ColorStateList getRippleColor() {
        return this.rippleColor;
    }

    public ShapeAppearance getShapeAppearance() {
        return this.shapeAppearance;
    }

    public ColorStateList getStrokeColor() {
        return this.strokeColor;
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public ColorStateList getBackgroundTint() {
        return this.backgroundTint;
    }

    public PorterDuff.Mode getTintMode() {
        return this.tintMode;
    }

    public final MaterialShape getStrokeShape() {
        return this.getLayer(true);
    }

    public boolean isBackgroundOverwritten() {
        return this.backgroundOverwritten;
    }

    public boolean isCheckable() {
        return this.checkable;
    }

    public boolean isToggleable() {
        return this.toggleable;
    }

    /**
     * This builds the first background, so setters that update layers have nothing to change until
     * it has run. All four insets default to 0 when their attributes are absent.
     */
    public void loadFromAttributes(TypedArray typedArray) {
        this.insetLeft = typedArray.getDimensionPixelOffset(Attributes.buttonInsetLeft, 0);
        this.insetRight = typedArray.getDimensionPixelOffset(Attributes.buttonInsetRight, 0);
        this.insetTop = typedArray.getDimensionPixelOffset(Attributes.buttonInsetTop, 0);
        this.insetBottom = typedArray.getDimensionPixelOffset(Attributes.buttonInsetBottom, 0);
        int index;
        if (typedArray.hasValue(Attributes.buttonCornerRadius)) {
            index = Attributes.buttonCornerRadius;
            // A radius attribute replaces the shape's corner radius and marks it as set, so a
            // later setCornerRadius with the same value does nothing.
            this.cornerRadius = typedArray.getDimensionPixelSize(index, -1);
            this.setShapeAppearance(this.shapeAppearance.withCornerRadius(this.cornerRadius));
            this.cornerRadiusSet = true;
        }

        this.strokeWidth = typedArray.getDimensionPixelSize(Attributes.buttonStrokeWidth, 0);
        index = typedArray.getInt(Attributes.buttonBackgroundTintMode, -1);
        // -1 is passed when the mode attribute is absent, together with SRC_IN as the fallback
        // argument.
        this.tintMode = TintModeParser.parse(index, PorterDuff.Mode.SRC_IN);
        this.backgroundTint = ColorResolver.resolve(this.materialButton.getContext(), typedArray, Attributes.buttonBackgroundTint);
        this.strokeColor = ColorResolver.resolve(this.materialButton.getContext(), typedArray, Attributes.buttonStrokeColor);
        this.rippleColor = ColorResolver.resolve(this.materialButton.getContext(), typedArray, Attributes.buttonRippleColor);
        this.checkable = typedArray.getBoolean(Attributes.buttonCheckable, false);
        this.elevation = typedArray.getDimensionPixelSize(Attributes.buttonElevation, 0);
        this.toggleable = typedArray.getBoolean(Attributes.buttonToggleable, true);
        // The padding is read before the background changes and then increased by each inset: with
        // start padding 16 and insetLeft 4, the start padding becomes 20.
        int oldStart = ViewCompat.getPaddingStart(this.materialButton);
        int oldTop = this.materialButton.getPaddingTop();
        int oldEnd = ViewCompat.getPaddingEnd(this.materialButton);
        int oldBottom = this.materialButton.getPaddingBottom();
        // An explicit background attribute skips the layered background and leaves tinting to the
        // button's support tint.
        if (typedArray.hasValue(Attributes.buttonBackground)) {
            this.applySupportBackgroundTint();
        } else {
            this.updateBackground();
        }

        ViewCompat.setPaddingRelative(this.materialButton, oldStart + this.insetLeft, oldTop + this.insetTop, oldEnd + this.insetRight, oldBottom + this.insetBottom);
    }

    public void setBackgroundColor(int color) {
        if (this.getBackgroundShape() != null) {
            // One color overrides the fill tint for all states, while getBackgroundTint still
            // returns the old list because the field is not changed.
            this.getBackgroundShape().setTint(color);
        }

    }

    public void applySupportBackgroundTint() {
        // The flag is set before the stored tint and mode are handed to the button.
        this.backgroundOverwritten = true;
        this.materialButton.setSupportBackgroundTintList(this.backgroundTint);
        this.materialButton.setSupportBackgroundTintMode(this.tintMode);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setCornerRadius(int cornerRadius) {
        if (!this.cornerRadiusSet || this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            this.cornerRadiusSet = true;
            // The radius reaches the drawable through setShapeAppearance, which updates the
            // existing layers.
            this.setShapeAppearance(this.shapeAppearance.withCornerRadius(cornerRadius));
        }

    }

    public void setInsetBottom(int insetBottom) {
        // The other inset is kept, and the change goes through updateInsets so the padding moves
        // by the difference.
        this.updateInsets(this.insetTop, insetBottom);
    }

    public void setInsetTop(int insetTop) {
        this.updateInsets(insetTop, this.insetBottom);
    }

    public void setRippleColor(ColorStateList rippleColor) {
        if (this.rippleColor != rippleColor) {
            this.rippleColor = rippleColor;
            boolean isLollipop = IS_LOLLIPOP;
            // The ripple color is changed in place on the current background. If the background is
            // not a RippleDrawable, only the field changes, and the next createBackground uses it.
            if (isLollipop && this.materialButton.getBackground() instanceof RippleDrawable) {
                ((RippleDrawable)this.materialButton.getBackground()).setColor(RippleColorUtils.toRippleColor(rippleColor));
            } else if (!isLollipop && this.materialButton.getBackground() instanceof TintableShape) {
                ((TintableShape)this.materialButton.getBackground()).setTintList(RippleColorUtils.toRippleColor(rippleColor));
            }
        }

    }

    public void setShapeAppearance(ShapeAppearance shapeAppearance) {
        // The new appearance is stored first, so later rebuilds use it as well as the layers
        // updated now.
        this.shapeAppearance = shapeAppearance;
        this.updateShapeAppearance(this.shapeAppearance);
    }
}
