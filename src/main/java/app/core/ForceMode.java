/*
 * Three choices of shape forcing: none, square or rectangle.
 */
package app.core;

public enum ForceMode {
    FORCE_NONE,
    FORCE_SQUARE,
    FORCE_RECTANGLE
}
