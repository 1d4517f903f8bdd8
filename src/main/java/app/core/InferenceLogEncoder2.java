package app.core;

/**
 * One shared instance. The static block pairs each field with its proto tag:
 * inferenceCommonLogEvent 1, options 2, imageInfo 3.
 */
public final class InferenceLogEncoder2 implements EventEncoder {

    public static final InferenceLogEncoder2 INSTANCE = new InferenceLogEncoder2();

    static {
        EventBuilder.Builder inferenceEvent = EventBuilder.create("inferenceCommonLogEvent");
        ProtoWriter inferenceWriter = new ProtoWriter();
        inferenceWriter.setTag(1);
        inferenceEvent.setSchema(inferenceWriter.build()).build();

        EventBuilder.Builder optionsEvent = EventBuilder.create("options");
        ProtoWriter optionsWriter = new ProtoWriter();
        optionsWriter.setTag(2);
        optionsEvent.setSchema(optionsWriter.build()).build();

        EventBuilder.Builder imageInfoEvent = EventBuilder.create("imageInfo");
        ProtoWriter imageInfoWriter = new ProtoWriter();
        imageInfoWriter.setTag(3);
        imageInfoEvent.setSchema(imageInfoWriter.build()).build();
    }

    @Override
    public final void encode(Object input, Object context) {
        Casts.checkNull(input);
        EventEncoderContext encoderContext = (EventEncoderContext) context;
        throw null;
    }
}
