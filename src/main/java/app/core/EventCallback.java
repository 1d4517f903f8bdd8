/*
 * Callback interface that hands a LogRequest to its implementor.
 */
package app.core;

public interface EventCallback {

    public abstract void onEvent(LogRequest logRequest);
}
