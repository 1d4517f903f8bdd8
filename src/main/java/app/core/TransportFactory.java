/*
 * Each get creates a transport named "FIREBASE_ML_SDK" that carries byte[] payloads with "proto"
 * encoding and identity conversion.
 */
package app.core;

public final class TransportFactory implements ValueProvider2 {
    public final SchemaFactory transportSource;

    public TransportFactory(SchemaFactory transportSource) {
        this.transportSource = transportSource;
    }

    @Override
    public final Object get() {
        Encoding MSG = Encoding.of("proto");
        UnaryFunction encoder = BytesIdentity.INSTANCE;
        return this.transportSource.create("FIREBASE_ML_SDK", byte[].class, MSG, encoder);
    }
}
