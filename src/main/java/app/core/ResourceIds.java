package app.core;

public abstract class ResourceIds {

    // Android resource id
    public static final int RESOURCE_ID;

    /** The view tag that ChildrenAlphaProperty keeps a group's alpha under. */
    public static final int childrenAlphaTag = R.id.children_alpha_tag;

    static {
        // This is assigned in a static block, so it is not a compile-time constant and is not
        // inlined into callers.
        RESOURCE_ID = 2131755559;
    }
}
