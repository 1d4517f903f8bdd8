/*
 * Asks the injected factory for a transport on every get call, each time with a fixed name, byte[]
 * payloads, the "proto" encoding and ByteArrayTransformer.INSTANCE.
 */
package app.core;

public final class ProtoTransportProvider implements InstanceProvider {
  public final LogTransportFactory transportFactory;

  public ProtoTransportProvider(LogTransportFactory transportFactory) {
    this.transportFactory = transportFactory;
  }

  @Override
  public final Object get() {
    return transportFactory.create(
        "FIREBASE_ML_SDK",
        byte[].class,
        PayloadEncoding.of("proto"),
        ByteArrayTransformer.INSTANCE);
  }
}
