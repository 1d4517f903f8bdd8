/*
 * A single callback with no arguments and no result, run through invoke().
 */
package app.core;

public interface Action {
    void invoke();
}
