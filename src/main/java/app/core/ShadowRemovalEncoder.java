/*
 * Encoder whose static initializer builds one field descriptor, "shadowRemovalType" with tag 1.
 * encode checks the value with Preconditions.checkNull and casts the context to
 * ValueEncoderContext.
 */
package app.core;

public final class ShadowRemovalEncoder implements Encoder2 {

    public static final ShadowRemovalEncoder INSTANCE = new ShadowRemovalEncoder();

    static {
        FieldDescriptor.Builder shadowRemovalTypeBuilder = FieldDescriptor.of("shadowRemovalType");
        ProtoBuilder shadowRemovalTypeTag = new ProtoBuilder();
        shadowRemovalTypeTag.setTag(1);
        shadowRemovalTypeBuilder.withProperty(shadowRemovalTypeTag.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        Preconditions.checkNull(value);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
