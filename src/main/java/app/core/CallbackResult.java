package app.core;

/** The result handed to a ResultCallback3 or ResultCallback5. */
public interface CallbackResult {
}
