package app.core;

/**
 * Tags options 1, eventType 2, errorCode 3 are the encoded field numbers; changing one changes the
 * output format.
 */
public final class OptionsEventEncoder implements SharedMarker {
    public static final OptionsEventEncoder instance;
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor eventTypeDescriptor;
    public static final FieldDescriptor optionsDescriptor;

    @Override
    public final void encode(Object value, Object encoderContext) {
        Casts.checkNull(value);
        ValueEncoderContext context = (ValueEncoderContext) encoderContext;
        throw null;
    }

    static {
        instance = new OptionsEventEncoder();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        TagBuilder optionsTag = new TagBuilder();
        optionsTag.tag(1);
        optionsDescriptor = optionsBuilder.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder eventTypeBuilder = FieldDescriptor.builder("eventType");
        TagBuilder eventTypeTag = new TagBuilder();
        eventTypeTag.tag(2);
        eventTypeDescriptor = eventTypeBuilder.withProperty(eventTypeTag.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        TagBuilder errorCodeTag = new TagBuilder();
        errorCodeTag.tag(3);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }
}
