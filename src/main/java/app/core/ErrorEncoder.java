package app.core;

public final class ErrorEncoder implements SharedMarker {
    public static final ErrorEncoder INSTANCE = new ErrorEncoder();
    public static final EventRegistry SPACE_DESCRIPTOR;
    public static final EventRegistry CODE_DESCRIPTOR;

    static {
        // Registers the error space and error code descriptors under tags 1 and 2. Both are kept
        // as static fields.
        TagBuilder spaceTag = new TagBuilder();
        spaceTag.setTag(1);
        SPACE_DESCRIPTOR = EventRegistry.create("errorSpace").withTag(spaceTag.build()).build();
        TagBuilder codeTag = new TagBuilder();
        codeTag.setTag(2);
        CODE_DESCRIPTOR = EventRegistry.create("errorCode").withTag(codeTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
        throw null;
    }
}
