package app.core;

/**
 * Gives the message info for the message classes it supports.
 */
public interface MessageInfoProvider {

    boolean isSupported(Class clazz);

    MessageInfoSpec messageInfoFor(Class clazz);
}
