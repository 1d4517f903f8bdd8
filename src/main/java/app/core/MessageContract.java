package app.core;

/**
 * A protocol-buffer message, as the runtime's exceptions refer to it.
 */
public interface MessageContract {
}
