/*
 * Provides a Callbacks.Callback implementation that declares no members of its own.
 */
package app.core;

public final class EmptyCallback implements Callbacks.Callback {
    public EmptyCallback() {
    }
}
