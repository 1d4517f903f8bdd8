/*
 * Singleton encoder entry for an options field, whose descriptor is built with proto tag 1 when
 * the class loads.
 */
package app.core;

public final class OptionsSchema implements SharedMarker {
    public static final OptionsSchema INSTANCE = new OptionsSchema();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("options");
        ProtoWriter tag = new ProtoWriter();
        tag.setTag(1);
        builder.withProperty(tag.build()).build();
    }

    @Override
    public final void accept(Object value, Object encoderContext) {
        Casts.checkNull(value);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
