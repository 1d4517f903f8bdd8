package app.core;

/**
 * Holds the callback type that EmptyCallbackHolder implements; it declares no methods.
 */
public interface CallbackHost {
    interface Callback {
    }
}
