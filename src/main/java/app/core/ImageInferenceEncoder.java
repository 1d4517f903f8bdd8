/*
 * A singleton SharedMarker for image inference events. Its static block defines three field
 * descriptors: inferenceCommonLogEvent with tag 1, options with tag 2 and imageInfo with tag 3.
 */
package app.core;

public final class ImageInferenceEncoder implements SharedMarker {
    public static final ImageInferenceEncoder INSTANCE = new ImageInferenceEncoder();

    @Override
    public final void accept(Object obj, Object encoderContext) {
        Casts.checkNull(obj);
        // The second argument must be a ValueEncoderContext, or this cast throws
        // ClassCastException.
        ValueEncoderContext ctx = (ValueEncoderContext) encoderContext;
        throw null;
    }

    static {
        // Each descriptor pairs a field name with the tag number set on a ProtoWriter, numbered 1
        // to 3 in the order declared here.
        FieldDescriptor.Builder builderCommon = FieldDescriptor.builder("inferenceCommonLogEvent");
        ProtoWriter writerCommon = new ProtoWriter();
        writerCommon.tag(1);
        builderCommon.withProperty(writerCommon.build()).build();

        FieldDescriptor.Builder builderOptions = FieldDescriptor.builder("options");
        ProtoWriter writerOptions = new ProtoWriter();
        writerOptions.tag(2);
        builderOptions.withProperty(writerOptions.build()).build();

        FieldDescriptor.Builder builderImageInfo = FieldDescriptor.builder("imageInfo");
        ProtoWriter writerImageInfo = new ProtoWriter();
        writerImageInfo.tag(3);
        builderImageInfo.withProperty(writerImageInfo.build()).build();
    }
}
