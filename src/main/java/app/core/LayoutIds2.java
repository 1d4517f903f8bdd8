/*
 * Holds two fixed integer layout ids, one apart, as public constants.
 */
package app.core;

public abstract class LayoutIds2 {
    final static public int layoutIdFirst = 2131427450;
    final static public int layoutIdSecond = 2131427451;
}
