/*
 * Shared schema for three fields, textEnhancementParam, autoWhiteBalanceEnabled and
 * lightnessEnhancementParam, tagged 1, 2 and 3. Each descriptor is made once at class load by
 * giving a ProtoWriter its tag and attaching the built result as the builder's property. accept
 * runs the value through Casts.checkNull first.
 */
package app.core;

public final class EnhancementSchema implements SharedMarker {

    public static final EnhancementSchema INSTANCE = new EnhancementSchema();

    // The descriptors are built but not kept.
    static {
        FieldDescriptor.Builder textEnhancementParamBuilder = FieldDescriptor.builder("textEnhancementParam");
        ProtoWriter textEnhancementParamTag = new ProtoWriter();
        textEnhancementParamTag.tag(1);
        textEnhancementParamBuilder.withProperty(textEnhancementParamTag.build()).build();

        FieldDescriptor.Builder autoWhiteBalanceEnabledBuilder = FieldDescriptor.builder("autoWhiteBalanceEnabled");
        ProtoWriter autoWhiteBalanceEnabledTag = new ProtoWriter();
        autoWhiteBalanceEnabledTag.tag(2);
        autoWhiteBalanceEnabledBuilder.withProperty(autoWhiteBalanceEnabledTag.build()).build();

        FieldDescriptor.Builder lightnessEnhancementParamBuilder = FieldDescriptor.builder("lightnessEnhancementParam");
        ProtoWriter lightnessEnhancementParamTag = new ProtoWriter();
        lightnessEnhancementParamTag.tag(3);
        lightnessEnhancementParamBuilder.withProperty(lightnessEnhancementParamTag.build()).build();
    }

    @Override
    public final void accept(Object value, Object encoderContext2) {
        Casts.checkNull(value);
        // A context that is not a ValueEncoderContext fails here with ClassCastException.
        ValueEncoderContext encoderContext = (ValueEncoderContext) encoderContext2;
        throw null;
    }
}
