package app.core;

/**
 * Registers the logging encoders that write a value's fields, each for the class it writes.
 */
public final class EncoderConfigs {
    public static final EncoderConfigs CONFIG = new EncoderConfigs();

    public void configure(MessageEncoder.Builder builder) {
        builder.registerEncoder(InferenceLogEntry.class, InferenceEventEncoder7.INSTANCE);
        builder.registerEncoder(LoggedFormat.class, ItemEncoder.INSTANCE);
        builder.registerEncoder(ContestedBurnResolution.class, ErrorCodeEncoder4.INSTANCE);
    }
}
