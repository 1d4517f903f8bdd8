package app.core;

public final class DetectorEventEncoder implements SharedMarker {
    public static final DetectorEventEncoder INSTANCE;

    static {
        DetectorEventEncoder detectorEventEncoder = new DetectorEventEncoder();
        INSTANCE = detectorEventEncoder;
        EventRegistry.EventBuilder eventBuilderA = EventRegistry.builder("detectorOptions");
        FieldTagBuilder tagBuilder = new FieldTagBuilder();
        tagBuilder.tag(1);
        eventBuilderA.withProperty(tagBuilder.build()).build();
        EventRegistry.EventBuilder eventBuilderA2 = EventRegistry.builder("eventType");
        FieldTagBuilder tagBuilder2 = new FieldTagBuilder();
        tagBuilder2.tag(2);
        eventBuilderA2.withProperty(tagBuilder2.build()).build();
        EventRegistry.EventBuilder eventBuilderA3 = EventRegistry.builder("errorCode");
        FieldTagBuilder tagBuilder3 = new FieldTagBuilder();
        tagBuilder3.tag(3);
        eventBuilderA3.withProperty(tagBuilder3.build()).build();
    }

    @Override // app.core.SharedMarker
    public final void encode(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
        throw null;
    }
}
