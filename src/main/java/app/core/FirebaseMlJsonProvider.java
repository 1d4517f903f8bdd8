/*
 * On each get call, asks the held factory for a transport with a fixed SDK label. The transport
 * carries byte arrays, uses JSON payload encoding and applies a JSON event transformer.
 */
package app.core;

public final class FirebaseMlJsonProvider implements InstanceProvider {

    public final TransportCreator transportFactory;

    public FirebaseMlJsonProvider(TransportCreator transportFactory) {
            this.transportFactory = transportFactory;
        }

        @Override
        public final Object get() {

       return transportFactory.createTransport(
                       "FIREBASE_ML_SDK",
                        byte[].class,
                    PayloadEncoding.of("json"),
                    new JsonEventTransformer());
        }
}
