package app.core;

/**
 * Holds the callback type that BaseActivity implements; it declares no methods.
 */
public interface ActivityCallbacks {
    interface Callback {
    }
}
