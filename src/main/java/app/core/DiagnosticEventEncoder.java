/*
 * Singleton encoder for diagnostic events. Its static block builds field descriptors for
 * errorCode, isColdCall, imageInfo and options with proto tags 1, 2, 3 and 4, using a separate
 * ProtoWriter for each field.
 */
package app.core;

public final class DiagnosticEventEncoder implements SharedMarker {
    public static final DiagnosticEventEncoder INSTANCE = new DiagnosticEventEncoder();

    static {
        // Each field pairs its name from FieldDescriptor.builder with a ProtoWriter whose tag
        // gives the field's number in the encoded message.
        FieldDescriptor.Builder errorCodeDescriptor = FieldDescriptor.builder("errorCode");
        ProtoWriter errorCodeWriter = new ProtoWriter();
        errorCodeWriter.setTag(1);
        errorCodeDescriptor.withProperty(errorCodeWriter.build()).build();

        FieldDescriptor.Builder isColdCallDescriptor = FieldDescriptor.builder("isColdCall");
        ProtoWriter isColdCallWriter = new ProtoWriter();
        isColdCallWriter.setTag(2);
        isColdCallDescriptor.withProperty(isColdCallWriter.build()).build();

        FieldDescriptor.Builder imageInfoDescriptor = FieldDescriptor.builder("imageInfo");
        ProtoWriter imageInfoWriter = new ProtoWriter();
        imageInfoWriter.setTag(3);
        imageInfoDescriptor.withProperty(imageInfoWriter.build()).build();

        FieldDescriptor.Builder optionsDescriptor = FieldDescriptor.builder("options");
        ProtoWriter optionsWriter = new ProtoWriter();
        optionsWriter.setTag(4);
        optionsDescriptor.withProperty(optionsWriter.build()).build();
    }

    @Override
    public final void accept(Object diagnosticEvent, Object encoderContext) {
        Casts.checkNull(diagnosticEvent);
        // The context must be a ValueEncoderContext, or the cast throws ClassCastException.
        ValueEncoderContext ctx = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
