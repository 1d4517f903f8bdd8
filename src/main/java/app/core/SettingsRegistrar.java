/*
 * A singleton SharedMarker. Its static block builds field descriptors for languageOption,
 * isUsingLegacyApi and sdkVersion, tagged 3, 4 and 5 in that order.
 */
package app.core;

public final class SettingsRegistrar implements SharedMarker {
    public static final SettingsRegistrar INSTANCE = new SettingsRegistrar();

    static {
        FieldDescriptor.Builder languageOptionField = FieldDescriptor.a("languageOption");
        ProtoWriter languageOptionTag = new ProtoWriter();
        // Each field gets its own ProtoWriter, set to the field's number before its descriptor is
        // built.
        languageOptionTag.a(3);
        languageOptionField.b(languageOptionTag.b()).a();
        FieldDescriptor.Builder legacyApiField = FieldDescriptor.a("isUsingLegacyApi");
        ProtoWriter legacyApiTag = new ProtoWriter();
        legacyApiTag.a(4);
        legacyApiField.b(legacyApiTag.b()).a();
        FieldDescriptor.Builder sdkVersionField = FieldDescriptor.a("sdkVersion");
        ProtoWriter sdkVersionTag = new ProtoWriter();
        sdkVersionTag.a(5);
        sdkVersionField.b(sdkVersionTag.b()).a();
    }

    @Override
    public final void accept(Object value, Object target) {
        // The value is checked for null before the target is cast to ValueEncoderContext.
        Casts.checkNull(value);
        ValueEncoderContext context = (ValueEncoderContext) target;
        throw null;
    }
}
