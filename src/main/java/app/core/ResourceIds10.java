/*
 * Exposes one int constant, set once in the static initializer.
 */
package app.core;

public abstract class ResourceIds10 {

    public static final int resourceId;

    static {
        resourceId = 0x7f070077;
    }
}
