/*
 * Abstract builder whose setters return the builder for chaining; build() produces
 * PresenterSettings.
 */
package app.core;

public abstract class PresenterBuilder {

    public abstract PresenterBuilder setLogEventDropped(boolean logEventDropped);

    public abstract PresenterBuilder setLogSourceMetrics(int logSourceMetrics);
    
    public abstract PresenterSettings build();
}
