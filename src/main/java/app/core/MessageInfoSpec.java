package app.core;

/**
 * The description of one message type that a MessageInfoProvider returns.
 */
public interface MessageInfoSpec {
}
