/*
 * Exposes one shared instance and, once when the class loads, builds three field descriptors named
 * maxLabels, confidenceThreshold and customLocalModelOptions, paired with the numbers 1, 2 and 3.
 * The accept method checks its first argument and casts its second to ValueEncoderContext.
 */
package app.core;

public final class OptionsRegistrar implements SharedMarker {
    public static final OptionsRegistrar INSTANCE = new OptionsRegistrar();

    static {
        // Each name gets its own fresh ProtoBuilder, so the numbers 1, 2 and 3 go to separate
        // builders rather than accumulating on a shared one.
        FieldDescriptor.Builder maxLabels = FieldDescriptor.builder("maxLabels");
        ProtoBuilder maxLabelsTag = new ProtoBuilder();
        maxLabelsTag.a(1);
        maxLabels.b(maxLabelsTag.b()).a();
        FieldDescriptor.Builder confidenceThreshold = FieldDescriptor.builder("confidenceThreshold");
        ProtoBuilder confidenceThresholdTag = new ProtoBuilder();
        confidenceThresholdTag.a(2);
        confidenceThreshold.b(confidenceThresholdTag.b()).a();
        FieldDescriptor.Builder customLocalModelOptions = FieldDescriptor.builder("customLocalModelOptions");
        ProtoBuilder customLocalModelOptionsTag = new ProtoBuilder();
        customLocalModelOptionsTag.a(3);
        customLocalModelOptions.b(customLocalModelOptionsTag.b()).a();
    }

    @Override
    public final void accept(Object o, Object o2) {
        // A null first argument is rejected here. A second argument that is not an
        // ValueEncoderContext fails on the cast with ClassCastException.
        Casts.checkNull(o);
        ValueEncoderContext context = (ValueEncoderContext) o2;
        throw null;
    }
}
