package app.core;

/**
 * Field descriptors for event metrics. Each field carries a fixed tag number, 1 through 5, in
 * declaration order.
 */
public final class EventMetricsEncoder implements SharedMarker {
    public static final EventMetricsEncoder INSTANCE;
    public static final EncoderField durationMsDescriptor;
    public static final EncoderField handledErrorsDescriptor;
    public static final EncoderField httpResponseCodeDescriptor;
    public static final EncoderField partiallyHandledErrorsDescriptor;
    public static final EncoderField unhandledErrorsDescriptor;

    static {
        EventMetricsEncoder eventMetricsEncoder = new EventMetricsEncoder();
        INSTANCE = eventMetricsEncoder;
        // Each descriptor is built from its name plus a property holding its own tag from a fresh
        // TagBuilder.
        EncoderField.Builder builderOf = EncoderField.of("durationMs");
        TagBuilder tagBuilder = new TagBuilder();
        tagBuilder.add(1);
        durationMsDescriptor = builderOf.withProperty(tagBuilder.build()).build();
        EncoderField.Builder builderOf2 = EncoderField.of("handledErrors");
        TagBuilder tagBuilder2 = new TagBuilder();
        tagBuilder2.add(2);
        handledErrorsDescriptor = builderOf2.withProperty(tagBuilder2.build()).build();
        EncoderField.Builder builderOf3 = EncoderField.of("partiallyHandledErrors");
        TagBuilder tagBuilder3 = new TagBuilder();
        tagBuilder3.add(3);
        partiallyHandledErrorsDescriptor = builderOf3.withProperty(tagBuilder3.build()).build();
        EncoderField.Builder builderOf4 = EncoderField.of("unhandledErrors");
        TagBuilder tagBuilder4 = new TagBuilder();
        tagBuilder4.add(4);
        unhandledErrorsDescriptor = builderOf4.withProperty(tagBuilder4.build()).build();
        EncoderField.Builder builderOf5 = EncoderField.of("httpResponseCode");
        TagBuilder tagBuilder5 = new TagBuilder();
        tagBuilder5.add(5);
        httpResponseCodeDescriptor = builderOf5.withProperty(tagBuilder5.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        Casts.checkNull(obj);
        EncodingContext encodingContext = (EncodingContext) obj2;
        throw null;
    }
}
