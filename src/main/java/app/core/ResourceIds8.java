/*
 * Holds a single layout resource id as a compile-time int constant.
 */
package app.core;

public abstract class ResourceIds8 {
    public static final int layoutId = 2131427455;
}
