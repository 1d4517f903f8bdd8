/*
 * Encodes one log event to bytes as JSON or protobuf, after attaching client info built from a
 * settings source. Settings start as a new SettingsSource and can be replaced with withSettings.
 * Extensions are attached straight to the event. withSettings must be called before encode,
 * because encode builds the client info from whatever settings are current. getDescription reads
 * the footer of that client info.
 */
package app.core;

import java.io.UnsupportedEncodingException;

public final class LogEventBuilder implements LogEventEncoder {
    public SettingsSource  encoder;

    public final LogEventSource event;
    public final int mode;

    public static LogEventEncoder create(LogEventSource event) {
        // Mode 0 is the default; createWithMode stores any other value as given, and getMode
        // returns it.
        return new LogEventBuilder(event, 0);
    }

    public static LogEventEncoder createWithMode(LogEventSource event, int mode) {
        return new LogEventBuilder(event, mode);
    }

    public LogEventBuilder(LogEventSource event, int mode) {
        this.encoder = new SettingsSource();
        this.event = event;
        SharedInstanceHolder.getInstance();
        this.mode = mode;
    }

    @Override
    public final LogEventEncoder withSettings(SettingsSource settings) {
        this.encoder = settings;
        return this;
    }

    @Override
    public final LogEventEncoder withExtension(Extension message) {
        this.event.attach(message);
        return this;
    }

    @Override
    public final int getMode() {
        return this.mode;
    }

    @Override
    public final byte[] encode(int format, boolean pretty) {
        // The flag is true only for format 0: 0 ^ 1 is 1, while 1 ^ 1 is 0 and 3 ^ 1 is 2.
        encoder.setCancelable(1 == (format ^ 1));
        encoder.setEnabled(Boolean.valueOf(false));
        ViewSettings clientInfo = encoder.build();
        event.setClientInfo(clientInfo);

        try {
            SharedInstanceHolder.getInstance();
            // Format 0 gives indented JSON as UTF-8 bytes; every other value gives protobuf bytes
            // configured from LogSchema.
            if (format == 0) {
                LogEventRecord logEvent = event.getEvent();
                return new JsonEncoderBuilder()
                        .withSchema(LogSchema.INSTANCE)
                        .withIndent(true)
                        .build()
                        .encode(logEvent)
                        .getBytes("utf-8");
            }

            LogEventRecord logEvent = event.getEvent();
            ProtoEncoderBuilder builder = new ProtoEncoderBuilder();
            LogSchema.INSTANCE.configure(builder);
            return builder.build().encode(logEvent);

        } catch (UnsupportedEncodingException e2) {
            // "utf-8" is a charset every Java platform must support, so this wrapper only converts
            // the checked exception.
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e2);
        }
    }

    @Override
    public final String getDescription() {
        ViewSettings settings = event.getEvent().getClientInfo();
        // A missing client info or an empty footer yields "NA".
        return (settings == null || Strings.isEmpty(settings.getFooter())) ? "NA" : (String) Preconditions2.checkNotNull(settings.getFooter());
    }
}
