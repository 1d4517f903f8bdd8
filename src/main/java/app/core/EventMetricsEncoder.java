/*
 * Holds one shared encoder instance and five field descriptors for event metrics, each built once
 * when the class loads and given its own numeric tag. The static block creates INSTANCE first and
 * then builds the descriptors. accept takes the value as its first argument and a
 * ValueEncoderContext as its second.
 */
package app.core;

public final class EventMetricsEncoder implements SharedMarker {
    public static final EventMetricsEncoder INSTANCE;
    /**
     * The fields are declared in alphabetical order, but the static block tags them in a different
     * order: durationMs 1, handledErrors 2, partiallyHandledErrors 3, unhandledErrors 4,
     * httpResponseCode 5.
     */
    public static final FieldDescriptor durationMsDescriptor;
    public static final FieldDescriptor handledErrorsDescriptor;
    public static final FieldDescriptor httpResponseCodeDescriptor;
    public static final FieldDescriptor partiallyHandledErrorsDescriptor;
    public static final FieldDescriptor unhandledErrorsDescriptor;

    static {
        EventMetricsEncoder eventMetricsEncoder = new EventMetricsEncoder();
        // INSTANCE is assigned before any descriptor is built, so it is already set while the rest
        // of the static block runs.
        INSTANCE = eventMetricsEncoder;
        // Each descriptor is built from its name plus a property holding its own tag from a fresh
        // ProtoWriter.
        FieldDescriptor.Builder builderOf = FieldDescriptor.of("durationMs");
        ProtoWriter tagBuilder = new ProtoWriter();
        tagBuilder.add(1);
        durationMsDescriptor = builderOf.withProperty(tagBuilder.build()).build();
        FieldDescriptor.Builder builderOf2 = FieldDescriptor.of("handledErrors");
        ProtoWriter tagBuilder2 = new ProtoWriter();
        tagBuilder2.add(2);
        handledErrorsDescriptor = builderOf2.withProperty(tagBuilder2.build()).build();
        FieldDescriptor.Builder builderOf3 = FieldDescriptor.of("partiallyHandledErrors");
        ProtoWriter tagBuilder3 = new ProtoWriter();
        tagBuilder3.add(3);
        partiallyHandledErrorsDescriptor = builderOf3.withProperty(tagBuilder3.build()).build();
        FieldDescriptor.Builder builderOf4 = FieldDescriptor.of("unhandledErrors");
        ProtoWriter tagBuilder4 = new ProtoWriter();
        tagBuilder4.add(4);
        unhandledErrorsDescriptor = builderOf4.withProperty(tagBuilder4.build()).build();
        // httpResponseCode is declared third but gets tag 5; each descriptor carries its tag, and
        // declaration order plays no part.
        FieldDescriptor.Builder builderOf5 = FieldDescriptor.of("httpResponseCode");
        ProtoWriter tagBuilder5 = new ProtoWriter();
        tagBuilder5.add(5);
        httpResponseCodeDescriptor = builderOf5.withProperty(tagBuilder5.build()).build();
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext encodingContext = (ValueEncoderContext) obj2;
        throw null;
    }
}
