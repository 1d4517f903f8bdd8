/*
 * Holds one shared MessageEncoder built from EncoderConfigs.CONFIG and encodes objects to bytes
 * through it.
 */
package app.core;

public abstract class ByteEncoder {

    public static final MessageEncoder encoder = MessageEncoder.builder()
            .configureWith(EncoderConfigs.CONFIG)
            .build();

    public static byte[] encode(Object object) {
        return encoder.encode(object);
    }

}
