/*
 * Defines field descriptors for an encoder: "isFaceMeshEnabled" with tag 1 and "useCase" with tag
 * 2. Each is built from a name plus a ProtoWriter tag property in the static initializer. accept
 * checks the value through Casts.checkNull and casts the context to ValueEncoderContext.
 */
package app.core;

public final class FieldEncoderHolder implements SharedMarker {
    public static final FieldEncoderHolder INSTANCE = new FieldEncoderHolder();

    public static final FieldDescriptor faceMeshEnabledDescriptor;

    public static final FieldDescriptor useCaseDescriptor;

    static {
        FieldDescriptor.Builder faceMeshBuilder = FieldDescriptor.of("isFaceMeshEnabled");
        ProtoWriter faceMeshTag = new ProtoWriter();
        faceMeshTag.setTag(1);
        faceMeshEnabledDescriptor = faceMeshBuilder.withProperty(faceMeshTag.build()).build();
        FieldDescriptor.Builder useCaseBuilder = FieldDescriptor.of("useCase");
        ProtoWriter useCaseTag = new ProtoWriter();
        useCaseTag.setTag(2);
        useCaseDescriptor = useCaseBuilder.withProperty(useCaseTag.build()).build();
    }

    @Override
    public final void accept(Object value, Object context) {
        Casts.checkNull(value);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
