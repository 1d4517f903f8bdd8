/*
 * Holds three static final int id constants in an abstract class.
 */
package app.core;

public abstract class ResourceIds4 {
    public static final int colorPrimaryId = 0x7f050319;
    public static final int colorAccentId = 0x7f05031a;
    public static final int colorTextId = 0x7f05031b;
}
