package app.core;

/**
 * Holds the callback type that EmptyCallback implements; it declares no methods.
 */
public interface Callbacks {
    interface Callback {
    }
}
