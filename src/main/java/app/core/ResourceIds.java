/*
 * Collects Android resource ids as int constants: one view tag id, 44 drawable ids and
 * RESOURCE_ID. The class is abstract, so it cannot be instantiated itself and serves only through
 * its static fields.
 */
package app.core;

public abstract class ResourceIds {

    // Android resource id
    public static final int RESOURCE_ID;

    /** The view tag that ChildrenAlphaProperty keeps a group's alpha under. */
    public static final int childrenAlphaTag = R.id.children_alpha_tag;

    /** Drawables that the drawable manager tints, each by its own rule. */
    public static final int abc_cab_background_internal_bg = R.drawable.abc_cab_background_internal_bg;
    /**
     * Each id is copied from the generated R class at class initialization, so it holds R's value
     * under a local name.
     */
    public static final int abc_edit_text_material = R.drawable.abc_edit_text_material;
    /**
     * The numbered groups are distinct resources. For example, accent_filter_drawable_1 to 7 are
     * seven separate ids, and the suffix only tells them apart.
     */
    public static final int accent_filter_drawable_1 = R.drawable.accent_filter_drawable_1;
    public static final int accent_filter_drawable_2 = R.drawable.accent_filter_drawable_2;
    public static final int accent_filter_drawable_3 = R.drawable.accent_filter_drawable_3;
    public static final int accent_filter_drawable_4 = R.drawable.accent_filter_drawable_4;
    public static final int accent_filter_drawable_5 = R.drawable.accent_filter_drawable_5;
    public static final int accent_filter_drawable_6 = R.drawable.accent_filter_drawable_6;
    public static final int accent_filter_drawable_7 = R.drawable.accent_filter_drawable_7;
    public static final int background_filter_drawable = R.drawable.background_filter_drawable;
    public static final int button_drawable = R.drawable.button_drawable;
    public static final int checkable_drawable = R.drawable.checkable_drawable;
    public static final int checkable_tint_drawable_1 = R.drawable.checkable_tint_drawable_1;
    public static final int checkable_tint_drawable_2 = R.drawable.checkable_tint_drawable_2;
    public static final int checkable_tint_drawable_3 = R.drawable.checkable_tint_drawable_3;
    public static final int checkable_tint_drawable_4 = R.drawable.checkable_tint_drawable_4;
    public static final int checked_tint_drawable_1 = R.drawable.checked_tint_drawable_1;
    public static final int checked_tint_drawable_2 = R.drawable.checked_tint_drawable_2;
    public static final int edit_text_drawable = R.drawable.edit_text_drawable;
    public static final int foreground_filter_drawable = R.drawable.foreground_filter_drawable;
    public static final int multiply_filter_drawable_1 = R.drawable.multiply_filter_drawable_1;
    public static final int multiply_filter_drawable_2 = R.drawable.multiply_filter_drawable_2;
    public static final int multiply_filter_drawable_3 = R.drawable.multiply_filter_drawable_3;
    public static final int normal_filter_drawable_1 = R.drawable.normal_filter_drawable_1;
    public static final int normal_filter_drawable_2 = R.drawable.normal_filter_drawable_2;
    public static final int normal_filter_drawable_3 = R.drawable.normal_filter_drawable_3;
    public static final int normal_tint_drawable_1 = R.drawable.normal_tint_drawable_1;
    public static final int normal_tint_drawable_2 = R.drawable.normal_tint_drawable_2;
    public static final int normal_tint_drawable_3 = R.drawable.normal_tint_drawable_3;
    public static final int normal_tint_drawable_4 = R.drawable.normal_tint_drawable_4;
    public static final int normal_tint_drawable_5 = R.drawable.normal_tint_drawable_5;
    public static final int normal_tint_drawable_6 = R.drawable.normal_tint_drawable_6;
    public static final int normal_tint_drawable_7 = R.drawable.normal_tint_drawable_7;
    public static final int progress_drawable = R.drawable.progress_drawable;
    public static final int seek_bar_drawable = R.drawable.seek_bar_drawable;
    public static final int seek_thumb_drawable = R.drawable.seek_thumb_drawable;
    public static final int spinner_drawable_1 = R.drawable.spinner_drawable_1;
    public static final int spinner_drawable_2 = R.drawable.spinner_drawable_2;
    public static final int switch_track_drawable = R.drawable.switch_track_drawable;
    public static final int tile_bottom_drawable = R.drawable.tile_bottom_drawable;
    public static final int tile_top_drawable = R.drawable.tile_top_drawable;
    public static final int tiled_drawable_1 = R.drawable.tiled_drawable_1;
    public static final int tiled_drawable_2 = R.drawable.tiled_drawable_2;
    public static final int tiled_drawable_3 = R.drawable.tiled_drawable_3;

    static {
        // Because it is assigned in the static block rather than at its declaration, RESOURCE_ID
        // is not a compile-time constant. Readers get it only after the class has initialized.
        RESOURCE_ID = 2131755559;
    }
}
