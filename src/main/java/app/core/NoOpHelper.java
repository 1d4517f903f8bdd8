/*
 * Provides a static method with an empty body; calling it has no effect.
 */
package app.core;

public abstract class NoOpHelper {

    public static void doNothing() {
    }
}
