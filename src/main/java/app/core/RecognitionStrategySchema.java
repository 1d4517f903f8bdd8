package app.core;

public final class RecognitionStrategySchema implements SharedMarker {
    public static final RecognitionStrategySchema INSTANCE = new RecognitionStrategySchema();

    static {
        // Registers handwritingRecognitionStrategy with tag 1 and recognitionSchedulingStrategy
        // with tag 2. Each field keeps its own distinct tag.
        EventRegistry.EventBuilder builder = EventRegistry.builder("handwritingRecognitionStrategy");
        ProtoWriter protoWriter = new ProtoWriter();
        protoWriter.setTag(1);
        builder.withProperty(protoWriter.build()).build();

        EventRegistry.EventBuilder builder2 = EventRegistry.builder("recognitionSchedulingStrategy");
        ProtoWriter tag = new ProtoWriter();
        tag.setTag(2);
        builder2.withProperty(tag.build()).build();
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        Casts.checkNull(value);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
