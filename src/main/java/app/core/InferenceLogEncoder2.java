/*
 * A single shared encoder for an inference log event, reached through INSTANCE. Its static block
 * runs once when the class loads and describes three fields: inferenceCommonLogEvent with tag 1,
 * options with tag 2 and imageInfo with tag 3.
 */
package app.core;

public final class InferenceLogEncoder2 implements SharedMarker {

    public static final InferenceLogEncoder2 INSTANCE = new InferenceLogEncoder2();

    static {
        FieldDescriptor.Builder inferenceEvent = FieldDescriptor.create("inferenceCommonLogEvent");
        ProtoWriter inferenceWriter = new ProtoWriter();
        inferenceWriter.setTag(1);
        inferenceEvent.setSchema(inferenceWriter.build()).build();

        FieldDescriptor.Builder optionsEvent = FieldDescriptor.create("options");
        ProtoWriter optionsWriter = new ProtoWriter();
        optionsWriter.setTag(2);
        optionsEvent.setSchema(optionsWriter.build()).build();

        FieldDescriptor.Builder imageInfoEvent = FieldDescriptor.create("imageInfo");
        ProtoWriter imageInfoWriter = new ProtoWriter();
        imageInfoWriter.setTag(3);
        imageInfoEvent.setSchema(imageInfoWriter.build()).build();
    }

    @Override
    public final void accept(Object input, Object context) {
        // The context arrives as Object and is cast to ValueEncoderContext, so a context of any
        // other type throws ClassCastException here.
        Casts.checkNull(input);
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
