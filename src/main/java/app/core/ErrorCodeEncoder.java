/*
 * Singleton encoder tied to an "errorCode" field with tag 1. Its static block builds that field's
 * descriptor once, when the class loads.
 */
package app.core;

public final class ErrorCodeEncoder implements SharedMarker {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    static {
        FieldDescriptor.Builder builderErrorCode = FieldDescriptor.of("errorCode");
        ProtoWriter writer = new ProtoWriter();
        writer.setTag(1);
        builderErrorCode.withProperty(writer.build()).build();
    }

    @Override
    public final void accept(Object value, Object encoderContext) {
        Casts.checkNull(value);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
