package app.core;

public final class EventEncoder2 implements SharedMarker {
    public static final EventRegistry ERROR_CODE;
    public static final EventEncoder2 INSTANCE;
    public static final EventRegistry OPTIONS;
    public static final EventRegistry EVENT_TYPE;

    static {
        INSTANCE = new EventEncoder2();
        EventRegistry.Builder b = EventRegistry.builder("options");
        TagBuilder d = new TagBuilder();
        d.tag(1);
        OPTIONS = b.withProperty(d.build()).build();
        EventRegistry.Builder b2 = EventRegistry.builder("eventType");
        TagBuilder d2 = new TagBuilder();
        d2.tag(2);
        EVENT_TYPE = b2.withProperty(d2.build()).build();
        EventRegistry.Builder b3 = EventRegistry.builder("errorCode");
        TagBuilder d3 = new TagBuilder();
        d3.tag(3);
        ERROR_CODE = b3.withProperty(d3.build()).build();
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        EncodingContext encodingContext = (EncodingContext) obj2;
        throw null;
    }
}
