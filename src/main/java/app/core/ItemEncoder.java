package app.core;

import java.io.IOException;

/**
 * Shared singleton that writes a LoggedFormat's format under the field "format" with tag 1.
 */
public final class ItemEncoder implements SharedMarker {
    public static final ItemEncoder INSTANCE = new ItemEncoder();
    public static final FieldDescriptor descriptor;

    static {
        FieldDescriptor.Builder builderFormat = FieldDescriptor.of("format");
        ProtoWriter writer = new ProtoWriter();
        writer.setTag(1);
        descriptor = builderFormat.withProperty(writer.build()).build();
    }

    @Override
    public final void accept(Object value, Object encoderContext) throws IOException {
        // The value must be a LoggedFormat and the context a ValueEncoderContext. Anything else throws
        // ClassCastException.
        LoggedFormat item = (LoggedFormat) value;
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) encoderContext;
        valueEncoderContext.add(descriptor, item.getFormat());
    }
}
