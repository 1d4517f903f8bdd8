/*
 * Final class whose constructor passes DefaultFactoryB.createDefault() to its ServiceBaseB
 * superclass.
 */
package app.core;

public final class ServiceProviderB extends ServiceBaseB implements MessageLiteMarker {
    public ServiceProviderB(ContextParam contextParam) {
        super(DefaultFactoryB.createDefault());
    }
}
