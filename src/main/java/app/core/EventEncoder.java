/*
 * Holds a shared instance and four field descriptors named durationMs, detectorOptions, eventType
 * and errorCode, built once in the static initializer. Each descriptor is built from a field name
 * plus a property that a ProtoWriter produces from a tag number. The tags are 1 to 4, assigned in
 * declaration order. accept null-checks its first argument and casts its second to a
 * ValueEncoderContext.
 */
package app.core;

public final class EventEncoder implements SharedMarker {
    public static final EventEncoder INSTANCE = new EventEncoder();
    public static final FieldDescriptor DURATION_MS_DESCRIPTOR;
    public static final FieldDescriptor DETECTOR_OPTIONS_DESCRIPTOR;
    public static final FieldDescriptor EVENT_TYPE_DESCRIPTOR;
    public static final FieldDescriptor ERROR_CODE_DESCRIPTOR;

    static {
        // Every descriptor follows the same three steps: start a builder from the field name,
        // build a tag property from its number, then attach the property and build. Changing a
        // number changes only the tag attached to that one field.
        FieldDescriptor.Builder descriptorBuilder = FieldDescriptor.builder("durationMs");
        ProtoWriter tagBuilder = new ProtoWriter();
        tagBuilder.tag(1);
        DURATION_MS_DESCRIPTOR = descriptorBuilder.withProperty(tagBuilder.build()).build();
        FieldDescriptor.Builder descriptorBuilder2 = FieldDescriptor.builder("detectorOptions");
        ProtoWriter tagBuilder2 = new ProtoWriter();
        tagBuilder2.tag(2);
        DETECTOR_OPTIONS_DESCRIPTOR = descriptorBuilder2.withProperty(tagBuilder2.build()).build();
        FieldDescriptor.Builder descriptorBuilder3 = FieldDescriptor.builder("eventType");
        ProtoWriter tagBuilder3 = new ProtoWriter();
        tagBuilder3.tag(3);
        EVENT_TYPE_DESCRIPTOR = descriptorBuilder3.withProperty(tagBuilder3.build()).build();
        FieldDescriptor.Builder descriptorBuilder4 = FieldDescriptor.builder("errorCode");
        ProtoWriter tagBuilder4 = new ProtoWriter();
        tagBuilder4.tag(4);
        ERROR_CODE_DESCRIPTOR = descriptorBuilder4.withProperty(tagBuilder4.build()).build();
    }

    @Override // SharedMarker
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext encoderOutput = (ValueEncoderContext) obj2;
        throw null;
    }
}
