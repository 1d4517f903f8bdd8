package app.core;

/**
 * An ML Kit library's logging options: its name, whether it logs to Firelog and the Firelog event
 * type ({@link MLKitLoggingOptions} holds them).
 */
public abstract class LoggingOptions {

    public abstract String getLibraryName();

    public abstract boolean isEnableFirelog();

    public abstract int getFirelogEventType();
}
