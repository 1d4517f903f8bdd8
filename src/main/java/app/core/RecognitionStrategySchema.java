/*
 * Singleton encoder entry covering two fields, handwritingRecognitionStrategy and
 * recognitionSchedulingStrategy. Their descriptors are built when the class loads, with proto tags
 * 1 and 2.
 */
package app.core;

public final class RecognitionStrategySchema implements SharedMarker {
    public static final RecognitionStrategySchema INSTANCE = new RecognitionStrategySchema();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("handwritingRecognitionStrategy");
        ProtoWriter protoWriter = new ProtoWriter();
        protoWriter.setTag(1);
        builder.withProperty(protoWriter.build()).build();

        // The second field takes tag 2, which keeps it distinct from the first field's tag 1.
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("recognitionSchedulingStrategy");
        ProtoWriter tag = new ProtoWriter();
        tag.setTag(2);
        builder2.withProperty(tag.build()).build();
    }

    @Override
    public final void accept(Object value, Object encoderContext) {
        Casts.checkNull(value);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
