/*
 * Holds one layout resource id constant, set in a static initializer.
 */
package app.core;

public abstract class ResourceIds9 {

    public static final int layoutResId;

    static {
        layoutResId = 2131427459;
    }
}
