/*
 * Holds a single compile-time int constant, themeLayoutRes, for other code to reference.
 */
package app.core;

public abstract class ResourceIds0 {
    public static final int themeLayoutRes = 2131231308;
}
