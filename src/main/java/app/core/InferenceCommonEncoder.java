/*
 * Provides a shared singleton encoder for the common inference log record. The static initializer
 * builds field descriptors for "inferenceCommonLogEvent", "options" and "imageInfo", tagged 1, 2
 * and 3. Each tag number is first set on its own ProtoWriter. accept takes the value and a
 * ValueEncoderContext.
 */
package app.core;

public final class InferenceCommonEncoder implements SharedMarker {
    public static final InferenceCommonEncoder INSTANCE = new InferenceCommonEncoder();

    static {
        ProtoWriter logEventTag = new ProtoWriter();
        logEventTag.setTag(1);
        FieldDescriptor.create("inferenceCommonLogEvent").withTag(logEventTag.build()).build();
        ProtoWriter optionsTag = new ProtoWriter();
        optionsTag.setTag(2);
        FieldDescriptor.create("options").withTag(optionsTag.build()).build();
        ProtoWriter imageInfoTag = new ProtoWriter();
        imageInfoTag.setTag(3);
        FieldDescriptor.create("imageInfo").withTag(imageInfoTag.build()).build();
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
        throw null;
    }
}
