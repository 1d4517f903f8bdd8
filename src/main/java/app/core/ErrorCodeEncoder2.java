/*
 * Singleton encoder for an event with one field, errorCode, under proto tag 1. The shared INSTANCE
 * is created during class initialization, before that descriptor is built.
 */
package app.core;

public final class ErrorCodeEncoder2 implements SharedMarker {
    public static final ErrorCodeEncoder2 INSTANCE;

    static {
        ErrorCodeEncoder2 errorCodeEncoder2 = new ErrorCodeEncoder2();
        INSTANCE = errorCodeEncoder2;
        FieldDescriptor.Builder eventBuilderA = FieldDescriptor.builder("errorCode");
        ProtoWriter tagBuilder = new ProtoWriter();
        tagBuilder.tag(1);
        eventBuilderA.withProperty(tagBuilder.build()).build();
    }

    @Override // app.core.SharedMarker
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
        throw null;
    }
}
