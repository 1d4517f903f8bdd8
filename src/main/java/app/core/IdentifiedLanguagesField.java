package app.core;

public final class IdentifiedLanguagesField implements SharedMarker {
    public static final IdentifiedLanguagesField INSTANCE = new IdentifiedLanguagesField();
    public static final EventRegistry descriptor;

    static {
        // Builds the identifiedLanguages field descriptor with tag 1 once, when the class loads.
        EventRegistry.EventBuilder builder = EventRegistry.builder("identifiedLanguages");
        TagBuilder tag = new TagBuilder();
        tag.setTag(1);
        descriptor = builder.withProperty(tag.build()).build();
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        Casts.checkNull(value);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
