/*
 * Singleton encoder entry for the identifiedLanguages field. Its descriptor is built once when the
 * class loads, with proto tag 1, and kept in descriptor.
 */
package app.core;

public final class IdentifiedLanguagesField implements SharedMarker {
    public static final IdentifiedLanguagesField INSTANCE = new IdentifiedLanguagesField();
    public static final FieldDescriptor descriptor;

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("identifiedLanguages");
        ProtoWriter tag = new ProtoWriter();
        tag.setTag(1);
        descriptor = builder.withProperty(tag.build()).build();
    }

    @Override
    public final void accept(Object value, Object encoderContext) {
        Casts.checkNull(value);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
