/*
 * Final class whose constructor passes DefaultFactoryA.createDefault() to its GeneratedBuilder
 * superclass.
 */
package app.core;

public final class ServiceProviderA extends GeneratedBuilder implements MessageLiteMarker {
    public ServiceProviderA(ConfigParam configParam) {
        super(DefaultFactoryA.createDefault());
    }
}
