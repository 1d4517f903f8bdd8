package app.core;

public final class AnalyticsEventEncoder implements SharedMarker {
    public static final EventRegistry CALLING_SOURCE;
    public static final EventRegistry DURATION_MS;
    public static final EventRegistry ERROR_CODE;
    public static final AnalyticsEventEncoder INSTANCE;
    public static final EventRegistry SUPPORTED_FORMATS;

    static {
        INSTANCE = new AnalyticsEventEncoder();
        EventRegistry.Builder b = EventRegistry.builder("callingSource");
        TagBuilder d = new TagBuilder();
        d.tag(1);
        CALLING_SOURCE = b.withProperty(d.build()).build();
        EventRegistry.Builder b2 = EventRegistry.builder("supportedFormats");
        TagBuilder d2 = new TagBuilder();
        d2.tag(2);
        SUPPORTED_FORMATS = b2.withProperty(d2.build()).build();
        EventRegistry.Builder b3 = EventRegistry.builder("durationMs");
        TagBuilder d3 = new TagBuilder();
        d3.tag(3);
        DURATION_MS = b3.withProperty(d3.build()).build();
        EventRegistry.Builder b4 = EventRegistry.builder("errorCode");
        TagBuilder d4 = new TagBuilder();
        d4.tag(4);
        ERROR_CODE = b4.withProperty(d4.build()).build();
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        EncodingContext encodingContext = (EncodingContext) obj2;
        throw null;
    }
}
