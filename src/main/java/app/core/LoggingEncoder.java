package app.core;

public final class LoggingEncoder implements SharedMarker {
    public static final LoggingEncoder INSTANCE;
    public static final EventRegistry errorCodeDescriptor;
    public static final EventRegistry imageInfoDescriptor;
    public static final EventRegistry isColdCallDescriptor;
    public static final EventRegistry detectorOptionsDescriptor;

    static {
        LoggingEncoder loggingEncoder = new LoggingEncoder();
        INSTANCE = loggingEncoder;
        EventRegistry.EventBuilder eventBuilderA = EventRegistry.builder("errorCode");
        TagBuilder tagBuilderA = new TagBuilder();
        tagBuilderA.tag(1);
        errorCodeDescriptor = eventBuilderA.withProperty(tagBuilderA.build()).build();
        EventRegistry.EventBuilder eventBuilderA2 = EventRegistry.builder("imageInfo");
        TagBuilder tagBuilderA2 = new TagBuilder();
        tagBuilderA2.tag(2);
        imageInfoDescriptor = eventBuilderA2.withProperty(tagBuilderA2.build()).build();
        EventRegistry.EventBuilder eventBuilderA3 = EventRegistry.builder("isColdCall");
        TagBuilder tagBuilderA3 = new TagBuilder();
        tagBuilderA3.tag(3);
        isColdCallDescriptor = eventBuilderA3.withProperty(tagBuilderA3.build()).build();
        EventRegistry.EventBuilder eventBuilderA4 = EventRegistry.builder("detectorOptions");
        TagBuilder tagBuilderA4 = new TagBuilder();
        tagBuilderA4.tag(4);
        detectorOptionsDescriptor = eventBuilderA4.withProperty(tagBuilderA4.build()).build();
    }

    @Override // app.core.SharedMarker
    public final void encode(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
        throw null;
    }
}
