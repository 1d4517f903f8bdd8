/*
 * Callback deciding whether a given integer index matches.
 */
package app.core;

public interface IndexMatcher {
    boolean matches(int index);
}
