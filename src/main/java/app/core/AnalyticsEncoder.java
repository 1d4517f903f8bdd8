/*
 * Singleton encoder whose static setup builds three field descriptors named
 * inferenceCommonLogEvent, options and imageInfo, with tags 1, 2 and 3 written through
 * ProtoWriter.
 */
package app.core;

public final class AnalyticsEncoder implements SharedMarker {
    public static final AnalyticsEncoder INSTANCE;


    static {
        INSTANCE = new AnalyticsEncoder();

        FieldDescriptor.Builder inferenceCommonLogEventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        ProtoWriter inferenceTag = new ProtoWriter();
        // Each descriptor pairs its field name with one tag number, in the order 1, 2, 3.
        inferenceTag.tag(1);
        inferenceCommonLogEventBuilder.withProperty(inferenceTag.build()).build();

        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        ProtoWriter optionsTag = new ProtoWriter();
        optionsTag.tag(2);
        optionsBuilder.withProperty(optionsTag.build()).build();

        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        ProtoWriter imageInfoTag = new ProtoWriter();
        imageInfoTag.tag(3);
        imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    }

    /**
     * Passes the value to Casts.checkNull and treats the context as a ValueEncoderContext.
     */
    @Override
    public final void accept(Object value, Object context) {
        Casts.checkNull(value);
        ValueEncoderContext encoder = (ValueEncoderContext) context;
        throw null;
    }
}
