package app.core;

public final class TransportFactory implements Provider {
    public final TransportSource transportSource;

    public TransportFactory(TransportSource transportSource) {
        this.transportSource = transportSource;
    }

    @Override
    public final Object get() {
        Encoding MSG = Encoding.of("proto");
        BytesEncoder encoder = new BytesEncoder();
        // Builds a transport named FIREBASE_ML_SDK that carries byte[] payloads with "proto"
        // encoding.
        return this.transportSource.create("FIREBASE_ML_SDK", byte[].class, MSG, encoder);
    }
}
