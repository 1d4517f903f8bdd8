package app.core;

/** The result handed to a result listener. */
public interface ResultPayload {
}
