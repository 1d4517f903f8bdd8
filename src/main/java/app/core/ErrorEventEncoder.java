/*
 * A singleton SharedMarker for error events. Its static block defines two field descriptors,
 * errorCode with tag 1 and options with tag 2.
 */
package app.core;

public final class ErrorEventEncoder implements SharedMarker {
    public static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

    @Override
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        // The second argument must be a ValueEncoderContext, or this cast throws
        // ClassCastException.
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
        throw null;
    }

    static {
        // Each descriptor pairs a field name with the tag number set on a ProtoWriter.
        FieldDescriptor.Builder builderErrorCode = FieldDescriptor.builder("errorCode");
        ProtoWriter writerErrorCode = new ProtoWriter();
        writerErrorCode.tag(1);
        builderErrorCode.withProperty(writerErrorCode.build()).build();

        FieldDescriptor.Builder builderOptions = FieldDescriptor.builder("options");
        ProtoWriter writerOptions = new ProtoWriter();
        writerOptions.tag(2);
        builderOptions.withProperty(writerOptions.build()).build();
    }
}
