/*
 * Each get asks the stored SchemaFactory for a transport under a fixed name, carrying byte arrays
 * in json encoding with BytesIdentity.INSTANCE.
 */
package app.core;

public final class TransportFactoryProvider implements ValueProvider2 {

    public TransportFactoryProvider(SchemaFactory schemaFactory) {
        transportFactory = schemaFactory;
    }

    @Override
    public final Object get() {
        return transportFactory.getTransport("FIREBASE_ML_SDK", byte[].class, Encoding.of("json"), BytesIdentity.INSTANCE);
    }

    public final SchemaFactory transportFactory;
    
    
}
