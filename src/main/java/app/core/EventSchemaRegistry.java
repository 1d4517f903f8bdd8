package app.core;

/**
 * Builds one descriptor for each field name, with proto tags 1 to 4. The built descriptors are not
 * kept or returned.
 */
public final class EventSchemaRegistry implements SharedMarker {
    public static final EventSchemaRegistry INSTANCE;

    static {
        INSTANCE = new EventSchemaRegistry();

        FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        ProtoWriter writer = new ProtoWriter();
        writer.setTag(1);
        builder.setProto(writer.toBytes()).build();

        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("options");
        ProtoWriter writer2 = new ProtoWriter();
        writer2.setTag(2);
        builder2.setProto(writer2.toBytes()).build();

        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("imageInfo");
        ProtoWriter writer3 = new ProtoWriter();
        writer3.setTag(3);
        builder3.setProto(writer3.toBytes()).build();

        FieldDescriptor.Builder builder4 = FieldDescriptor.builder("imageQualityScores");
        ProtoWriter writer4 = new ProtoWriter();
        writer4.setTag(4);
        builder4.setProto(writer4.toBytes()).build();
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
        throw null;
    }
}
