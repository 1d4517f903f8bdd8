/*
 * Keeps one lazily created manager that owns a ResourceManager and installs hooks deciding, per
 * drawable resource id, how that drawable is tinted. The hooks map ids to a ColorStateList tint, a
 * single color filter, or per-layer filters for progress-style LayerDrawables, and can build
 * composite drawables for some ids. Callers get the manager from getInstance, which runs create on
 * first use; the instance methods then delegate to the ResourceManager under the instance lock.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

final public class DrawableManager {

    /**
     * SRC_IN keeps the drawable's alpha shape and replaces its color with the tint color.
     */
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;
    /**
     * Created only by create(); read through getInstance() so that creation happens first.
     */
    public static DrawableManager INSTANCE;
    /**
     * Assigned once inside create() before the instance is used; every drawable and tint lookup
     * below goes through it.
     */
    public ResourceManager mTintInstance;

    public static PorterDuff.Mode tintMode() {
        return DEFAULT_MODE;
    }

    /**
     * Static synchronized, so two threads asking at once cannot both see null and build two
     * managers.
     */
    public static synchronized DrawableManager getInstance() {
        if (INSTANCE == null) {
            create();
        }
        return INSTANCE;
    }

    /**
     * Delegates to ResourceManager, which hands back the filter for a color and mode pair; the
     * hooks call this rather than building filters themselves.
     */
    public static synchronized PorterDuffColorFilter getTintFilter(
            int color, PorterDuff.Mode mode) {
        return ResourceManager.getPorterDuffColorFilter(color, mode);
    }

    /**
     * The null check repeats the one in getInstance so that a direct call after creation leaves
     * the existing instance and its hooks unchanged.
     */
    public static synchronized void create() {
        if (INSTANCE == null) {
            INSTANCE = new DrawableManager();
            INSTANCE.mTintInstance = ResourceManager.create();
            INSTANCE.mTintInstance.setHooks(new ResourceManager.ResourceHooks() {

                // Ids tinted by tintDrawable with the controlNormalColor theme attribute in the
                // default SRC_IN mode.
                public final int[] COLORFILTER_TINT_COLOR_CONTROL_NORMAL = {
                        ResourceIds.normal_filter_drawable_1,
                        ResourceIds.normal_filter_drawable_2,
                        ResourceIds.normal_filter_drawable_3,
                };

                // Ids given a theme-resolved ColorStateList from controlNormalColor in getTintList
                // rather than a single color filter.
                public final int[] COLORFILTER_COLOR_CONTROL_ACTIVATED = {
                        ResourceIds.normal_tint_drawable_1,
                        ResourceIds.normal_tint_drawable_2,
                        ResourceIds.normal_tint_drawable_3,
                        ResourceIds.normal_tint_drawable_4,
                        ResourceIds.normal_tint_drawable_5,
                        ResourceIds.normal_tint_drawable_6,
                        ResourceIds.normal_tint_drawable_7
                };

                // Ids tinted by tintDrawable with the accentColor theme attribute.
                public final int[] COLORFILTER_ACCENT_COLOR_DEFAULT = {
                        ResourceIds.accent_filter_drawable_1,
                        ResourceIds.accent_filter_drawable_2,
                        ResourceIds.accent_filter_drawable_3,
                        ResourceIds.accent_filter_drawable_4,
                        ResourceIds.accent_filter_drawable_5,
                        ResourceIds.accent_filter_drawable_6,
                        ResourceIds.accent_filter_drawable_7
                };

                // Ids tinted with colorBackground in MULTIPLY mode, so the drawable's own shading
                // stays under the tint.
                public final int[] ACCENT_MULTIPLY_COLOR_DEFAULT = {
                        ResourceIds.multiply_filter_drawable_1,
                        ResourceIds.multiply_filter_drawable_2,
                        ResourceIds.multiply_filter_drawable_3
                };

                // Ids given the default tint list in getTintList.
                public final int[] CHECKED_DRAWABLE_LIST = {
                        ResourceIds.checked_tint_drawable_1,
                        ResourceIds.checked_tint_drawable_2
                };

                // Ids given the checkable-button tint list in getTintList.
                public final int[] CONTROLSWITCHES_DRAWABLE_LIST = {
                        ResourceIds.checkable_tint_drawable_1,
                        ResourceIds.checkable_tint_drawable_2,
                        ResourceIds.checkable_tint_drawable_3,
                        ResourceIds.checkable_tint_drawable_4,
                };

                @Override
                public ColorStateList getTintList(Context context, int resId) {
                    if (resId == ResourceIds.abc_edit_text_material) {
                        return ColorResources.getColorStateList(context, R.color.abc_tint_edittext);
                    } else if (resId == ResourceIds.switch_track_drawable) {
                        return ColorResources
                                .getColorStateList(context, R.color.abc_tint_switch_track);
                    } else if (resId == ResourceIds.checkable_drawable) {
                        return getCheckableTintList(context);
                    } else if (resId == ResourceIds.seek_bar_drawable) {
                        return getSeekBarTintList(context);
                    } else if (resId == ResourceIds.button_drawable) {
                        return getButtonTintList(context);
                    } else if (resId == ResourceIds.edit_text_drawable) {
                        return getEditTextTintList(context);
                    } else if (resId == ResourceIds.spinner_drawable_1 || resId == ResourceIds.spinner_drawable_2) {
                        return ColorResources.getColorStateList(context, R.color.abc_tint_spinner);
                    } else if (containsId(COLORFILTER_COLOR_CONTROL_ACTIVATED, resId)) {
                        return ThemeColors.resolveColorStateList(context,
                                ThemeAttrs.controlNormalColor);
                    } else if (containsId(CHECKED_DRAWABLE_LIST, resId)) {
                        return ColorResources.getColorStateList(context, R.color.abc_tint_default);
                    } else if (containsId(CONTROLSWITCHES_DRAWABLE_LIST, resId)) {
                        return ColorResources
                                .getColorStateList(context, R.color.abc_tint_btn_checkable);
                    } else if (resId == ResourceIds.seek_thumb_drawable) {
                        return ColorResources.getColorStateList(context, R.color.abc_tint_seek_thumb);
                    }
                    return null;
                }

                // Linear scan; an empty array or an absent id returns false.
                public final boolean containsId(int[] a, int i) {
                    for (int j : a) {
                        if (j == i) {
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public boolean tintDrawable(Context context, int resId, Drawable drawable) {
                    PorterDuff.Mode tintMode = tintMode();
                    boolean colorAttr = false;
                    int themeAttr = 0;
                    // The value -1 marks "leave alpha alone", since setAlpha takes only 0 to 255.
                    int alpha = -1;
                    if (containsId(COLORFILTER_TINT_COLOR_CONTROL_NORMAL, resId)) {
                        colorAttr = true;
                        themeAttr = ThemeAttrs.controlNormalColor;
                    } else if (containsId(COLORFILTER_ACCENT_COLOR_DEFAULT, resId)) {
                        colorAttr = true;
                        themeAttr = ThemeAttrs.accentColor;
                    } else if (containsId(ACCENT_MULTIPLY_COLOR_DEFAULT, resId)) {
                        colorAttr = true;
                        tintMode = PorterDuff.Mode.MULTIPLY;
                        themeAttr = android.R.attr.colorBackground;
                    } else if (resId == ResourceIds.foreground_filter_drawable) {
                        colorAttr = true;
                        // 0.16 × 255 = 40.8, rounded to 41, so this drawable is drawn at about 16%
                        // opacity.
                        alpha = Math.round(0.16f * 255);
                        themeAttr = android.R.attr.colorForeground;
                    } else if (resId == ResourceIds.background_filter_drawable) {
                        colorAttr = true;
                        themeAttr = android.R.attr.colorBackground;
                    }

                    if (colorAttr) {
                        // Mutating first keeps the filter on this instance and off the constant
                        // state shared with other drawables from the same resource.
                        if (DrawableMutability.canMutate(drawable)) {
                            drawable = drawable.mutate();
                        }
                        final int color = ThemeColors.resolveColorInt(context, themeAttr);
                        drawable.setColorFilter(getTintFilter(color, tintMode));
                        if (alpha != -1) {
                            drawable.setAlpha(alpha);
                        }
                        return true;
                    }
                    return false;
                }

                public final ColorStateList getButtonTintList(Context context) {
                    return buildTintStateList(context, 0);
                }

                // ColorStateList returns the color of the first state spec that matches, so
                // disabled goes first and EMPTY_STATE, which matches any state, must stay last or
                // it would hide the entries after it.
                public final ColorStateList buildTintStateList(Context context, int colorFilterAlpha) {
                    // Arrays are sized exactly for the four entries filled below.
                    final int[][] states = new int[4][];
                    final int[] colors = new int[4];
                    int i = 0;

                    final int colorActivated = ThemeColors.resolveColorInt(context,
                            ThemeAttrs.activatedColor);

                    final int colorDisabled = ThemeColors
                            .resolveDisabledColor(context, ThemeAttrs.buttonColor);

                    // Disabled state
                    states[i] = ThemeColors.DISABLED_STATE;
                    colors[i] = colorDisabled;
                    i++;

                    states[i] = ThemeColors.PRESSED_STATE;
                    // Only the alpha byte of colorFilterAlpha is used here: for example, an
                    // editTextColor of 0x80FF0000 makes pressed and focused the activated color at
                    // alpha 0x80; the button list passes 0, so those two states become fully
                    // transparent.
                    colors[i] = ColorMath.setAlphaComponent(colorActivated,
                            Color.alpha(colorFilterAlpha));
                    i++;

                    states[i] = ThemeColors.FOCUSED_STATE;
                    colors[i] = ColorMath.setAlphaComponent(colorActivated,
                            Color.alpha(colorFilterAlpha));
                    i++;

                    // Default enabled state
                    states[i] = ThemeColors.EMPTY_STATE;
                    // The enabled default is the passed color itself, so the button list (argument
                    // 0) is transparent when idle.
                    colors[i] = colorFilterAlpha;
                    i++;

                    return new ColorStateList(states, colors);
                }

                public final ColorStateList getEditTextTintList(Context context) {
                    return buildTintStateList(context, ThemeColors.resolveColorInt(context,
                            ThemeAttrs.editTextColor));
                }

                public final ColorStateList getSeekBarTintList(Context context) {
                    return buildTintStateList(context, ThemeColors.resolveColorInt(context,
                            ThemeAttrs.buttonColor));
                }

                // Builds disabled, checked and default entries in that order; checked always uses
                // accentColor.
                public final ColorStateList getCheckableTintList(Context context) {
                    final int[][] states = new int[3][];
                    final int[] colors = new int[3];
                    int i = 0;

                    final int controlNormal = ThemeAttrs.checkableColor;

                    ColorStateList buttonColor = ThemeColors
                            .resolveColorStateList(context, controlNormal);
                    // A stateful theme list supplies its own disabled and default colors;
                    // otherwise both are resolved from the attribute directly, disabled through
                    // resolveDisabledColor.
                    if (buttonColor != null && buttonColor.isStateful()) {
                        // Disabled state
                        states[i] = ThemeColors.DISABLED_STATE;
                        colors[i] = buttonColor.getColorForState(states[i], 0);
                        i++;

                        states[i] = ThemeColors.CHECKED_STATE;
                        colors[i] = ThemeColors.resolveColorInt(context, ThemeAttrs.accentColor);
                        i++;

                        states[i] = ThemeColors.EMPTY_STATE;
                        colors[i] = buttonColor.getDefaultColor();
                        i++;
                    } else {
                        // Disabled state
                        states[i] = ThemeColors.DISABLED_STATE;
                        colors[i] = ThemeColors.resolveDisabledColor(context,
                                controlNormal);
                        i++;

                        states[i] = ThemeColors.CHECKED_STATE;
                        colors[i] = ThemeColors.resolveColorInt(context, ThemeAttrs.accentColor);
                        i++;

                        states[i] = ThemeColors.EMPTY_STATE;
                        colors[i] = ThemeColors.resolveColorInt(context, controlNormal);
                        i++;
                    }

                    return new ColorStateList(states, colors);
                }

                @Override
                public boolean tintUsingColorFilter(Context context, int resId, Drawable drawable) {
                    if (resId == ResourceIds.progress_drawable) {
                        LayerDrawable ld = (LayerDrawable) drawable;
                        // Standard progress layout: track and secondary progress take
                        // controlNormalColor, the filled progress takes accentColor.
                        applyFilter(
                                ld.findDrawableByLayerId(android.R.id.background),
                                ThemeColors.resolveColorInt(context, ThemeAttrs.controlNormalColor),
                                tintMode());

                        applyFilter(
                                ld.findDrawableByLayerId(android.R.id.secondaryProgress),
                                ThemeColors.resolveColorInt(context, ThemeAttrs.controlNormalColor),
                                tintMode());

                        applyFilter(
                                ld.findDrawableByLayerId(android.R.id.progress),
                                ThemeColors.resolveColorInt(context, ThemeAttrs.accentColor),
                                tintMode());
                        return true;
                    } else if (resId == ResourceIds.tiled_drawable_1
                            || resId == ResourceIds.tiled_drawable_2
                            || resId == ResourceIds.tiled_drawable_3) {
                        LayerDrawable ld = (LayerDrawable) drawable;
                        applyFilter(
                                ld.findDrawableByLayerId(android.R.id.background),
                                ThemeColors.resolveDisabledColor(context,
                                        ThemeAttrs.controlNormalColor),
                                tintMode());

                        applyFilter(
                                ld.findDrawableByLayerId(android.R.id.secondaryProgress),
                                ThemeColors.resolveColorInt(context, ThemeAttrs.accentColor),
                                tintMode());

                        applyFilter(
                                ld.findDrawableByLayerId(android.R.id.progress),
                                ThemeColors.resolveColorInt(context, ThemeAttrs.accentColor),
                                tintMode());
                        return true;
                    }
                    return false;
                }

                // A null mode falls back to the default SRC_IN, and the drawable is mutated first
                // for the same shared-state reason as in tintDrawable.
                public final void applyFilter(Drawable drawable, int color, PorterDuff.Mode mode) {
                    if (DrawableMutability.canMutate(drawable)) {
                        drawable = drawable.mutate();
                    }
                    if (mode == null) {
                        mode = DrawableManager.tintMode();
                    }
                    drawable.setColorFilter(getTintFilter(color, mode));
                }

                @Override
                public Drawable createDrawable(ResourceManager manager, Context context,
                                               int resId) {
                    if (resId == ResourceIds.abc_cab_background_internal_bg) {
                        // Two layers stacked in array order, the first drawn underneath.
                        return new LayerDrawable(new Drawable[]{
                                manager.getDrawable(context, ResourceIds.multiply_filter_drawable_2),
                                manager.getDrawable(context, ResourceIds.accent_filter_drawable_3),
                        });
                    }
                    if (resId == ResourceIds.tiled_drawable_1) {
                        return createTiledDrawable(manager, context, DimenRes.tile_size_1);
                    }
                    if (resId == ResourceIds.tiled_drawable_2) {
                        return createTiledDrawable(manager, context, DimenRes.tile_size_2);
                    }
                    if (resId == ResourceIds.tiled_drawable_3) {
                        return createTiledDrawable(manager, context, DimenRes.tile_size_3);
                    }
                    return null;
                }

                @Override
                public PorterDuff.Mode getTintMode(int resId) {
                    PorterDuff.Mode mode = null;
                    if (resId == ResourceIds.checkable_drawable) {
                        mode = PorterDuff.Mode.MULTIPLY;
                    }
                    return mode;
                }

                // Builds a three-layer drawable from a bottom and top tile, each sized to a square
                // of dimenSize pixels read from the given dimension resource.
                public final LayerDrawable createTiledDrawable(ResourceManager manager,
                                                          Context context, int dimenResId) {
                    int dimenSize = context.getResources().getDimensionPixelSize(dimenResId);
                    Drawable bottomDrawable = manager.getDrawable(context,
                            ResourceIds.tile_bottom_drawable);
                    Drawable topDrawable = manager.getDrawable(context,
                            ResourceIds.tile_top_drawable);

                    BitmapDrawable selectedDrawable;
                    BitmapDrawable bottomDrawableClone;
                    // A drawable that is not a bitmap, or whose intrinsic size differs from
                    // dimenSize, is drawn into a new ARGB_8888 square bitmap so every layer has
                    // the same tile size.
                    if (!(bottomDrawable instanceof BitmapDrawable)
                            || bottomDrawable.getIntrinsicWidth() != dimenSize
                            || bottomDrawable.getIntrinsicHeight() != dimenSize) {
                        Bitmap originalBitmap = Bitmap.createBitmap(dimenSize, dimenSize,
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(originalBitmap);
                        bottomDrawable.setBounds(0, 0, dimenSize, dimenSize);
                        bottomDrawable.draw(canvas);
                        selectedDrawable = new BitmapDrawable(originalBitmap);
                        // Both drawables wrap the same bitmap, but only the clone is set to repeat
                        // horizontally.
                        bottomDrawableClone = new BitmapDrawable(originalBitmap);
                    } else {
                        selectedDrawable = (BitmapDrawable) bottomDrawable;
                        // In this branch the loaded bitmap drawable is reused as the first layer
                        // and a new drawable around its bitmap becomes the repeating clone.
                        bottomDrawableClone = new BitmapDrawable(selectedDrawable.getBitmap());
                    }

                    bottomDrawableClone.setTileModeX(Shader.TileMode.REPEAT);

                    BitmapDrawable progressDrawable;
                    if (!(topDrawable instanceof BitmapDrawable)
                            || topDrawable.getIntrinsicWidth() != dimenSize
                            || topDrawable.getIntrinsicHeight() != dimenSize) {
                        Bitmap originalBitmap = Bitmap.createBitmap(dimenSize, dimenSize,
                                Bitmap.Config.ARGB_8888);
                        Canvas tileCanvas = new Canvas(originalBitmap);
                        topDrawable.setBounds(0, 0, dimenSize, dimenSize);
                        topDrawable.draw(tileCanvas);
                        progressDrawable = new BitmapDrawable(originalBitmap);
                    } else {
                        progressDrawable = (BitmapDrawable) topDrawable;
                    }

                    // Layer order fixes the ids set below: index 0 background, 1
                    // secondaryProgress, 2 progress, which tintUsingColorFilter then finds by id.
                    final Drawable[] outDrawables = {
                            selectedDrawable, progressDrawable, bottomDrawableClone};
                    LayerDrawable retval = new LayerDrawable(outDrawables);
                    retval.setId(0, android.R.id.background);
                    retval.setId(1, android.R.id.secondaryProgress);
                    retval.setId(2, android.R.id.progress);
                    return retval;
                }
            });
        }
    }

    /**
     * Static pass-through to ResourceManager; it does not need the instance or its hooks.
     */
    public static void applyTint(Drawable drawable, TintSpec tint,
                                  int[] stateSet) {
        ResourceManager.tintDrawable(drawable, tint, stateSet);
    }

    public synchronized Drawable getDrawable(Context context, int resId) {
        return mTintInstance.getDrawable(context, resId);
    }

    public synchronized Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
        return mTintInstance.getDrawable(context, resId, failIfNotKnown);
    }

    public synchronized ColorStateList getTintList(Context context, int resId) {
        return mTintInstance.getTintList(context, resId);
    }

    /** Tints a drawable already loaded for resId by the rule for that id. */
    public synchronized Drawable tintDrawable(Context context, int resId, Drawable drawable) {
        // The false flag is passed through unchanged to the ResourceManager call.
        return mTintInstance.tintDrawable(context, resId, false, drawable);
    }
}
