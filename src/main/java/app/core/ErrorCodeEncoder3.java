/*
 * Holds a shared singleton and one field descriptor, errorCode with tag 1, which the static
 * initializer builds once before any use.
 */
package app.core;

public final class ErrorCodeEncoder3 implements SharedMarker {

    public static final ErrorCodeEncoder3 INSTANCE = new ErrorCodeEncoder3();
    public static final FieldDescriptor ERROR_CODE;

    static {
        // The descriptor is named first, and then its tag annotation is attached from a
        // ProtoWriter set to tag 1.
        FieldDescriptor.Builder b = FieldDescriptor.of("errorCode");
        ProtoWriter t = new ProtoWriter();
        t.setTag(1);
        ERROR_CODE = b.tag(t.build()).build();
    }

    @Override
    public final void accept(Object value, Object encoderContext) {
        Casts.checkNull(value);
        ValueEncoderContext context = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
