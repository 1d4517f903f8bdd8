/*
 * Holds one shared encoder instance and three static field descriptors, options, eventType and
 * errorCode, built once in the static initializer. Each descriptor pairs the field name with a tag
 * property made by ProtoWriter.
 */
package app.core;

public final class OptionsEventEncoder implements SharedMarker {
    public static final OptionsEventEncoder instance;
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor eventTypeDescriptor;
    public static final FieldDescriptor optionsDescriptor;

    @Override
    public final void accept(Object value, Object encoderContext) {
        Casts.checkNull(value);
        ValueEncoderContext context = (ValueEncoderContext) encoderContext;
        throw null;
    }

    static {
        instance = new OptionsEventEncoder();
        // Tags follow the order of the initializer, not of the field declarations: options is 1,
        // eventType 2 and errorCode 3, even though errorCode is declared first.
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        ProtoWriter optionsTag = new ProtoWriter();
        optionsTag.tag(1);
        optionsDescriptor = optionsBuilder.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder eventTypeBuilder = FieldDescriptor.builder("eventType");
        ProtoWriter eventTypeTag = new ProtoWriter();
        eventTypeTag.tag(2);
        eventTypeDescriptor = eventTypeBuilder.withProperty(eventTypeTag.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        ProtoWriter errorCodeTag = new ProtoWriter();
        errorCodeTag.tag(3);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }
}
