/*
 * Provides one shared encoder instance whose static initializer builds field descriptors for
 * durationMs, errorCode, options and pageCount. Each descriptor is given a ProtoWriter tag from 1
 * to 4. The accept method first passes the value to Casts.checkNull, then casts the context to
 * ValueEncoderContext, so a context of any other type fails with ClassCastException.
 */
package app.core;

public final class PageStatsEncoder implements SharedMarker {
    public static final PageStatsEncoder INSTANCE = new PageStatsEncoder();

    // Field descriptors with their protobuf tags.
    static {
        // The tags act as protobuf field numbers, so changing one changes how that field is
        // identified in the encoded output.
        FieldDescriptor.Builder eventBuilderOf = FieldDescriptor.of("durationMs");
        ProtoWriter protoWriterEx = new ProtoWriter();
        protoWriterEx.tag(1);
        eventBuilderOf.withProto(protoWriterEx.build()).build();
        FieldDescriptor.Builder eventBuilderOf2 = FieldDescriptor.of("errorCode");
        ProtoWriter protoWriterEx2 = new ProtoWriter();
        protoWriterEx2.tag(2);
        eventBuilderOf2.withProto(protoWriterEx2.build()).build();
        FieldDescriptor.Builder eventBuilderOf3 = FieldDescriptor.of("options");
        ProtoWriter protoWriterEx3 = new ProtoWriter();
        protoWriterEx3.tag(3);
        eventBuilderOf3.withProto(protoWriterEx3.build()).build();
        FieldDescriptor.Builder eventBuilderOf4 = FieldDescriptor.of("pageCount");
        ProtoWriter protoWriterEx4 = new ProtoWriter();
        protoWriterEx4.tag(4);
        eventBuilderOf4.withProto(protoWriterEx4.build()).build();
    }

    @Override
    public final void accept(Object value, Object context) {
        Casts.checkNull(value);
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
