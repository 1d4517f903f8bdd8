package app.core;

public final class LabelFieldEncoder implements SharedMarker {

  public static final LabelFieldEncoder INSTANCE = new LabelFieldEncoder();
  public static final EventRegistry CATEGORY;
  public static final EventRegistry CLASSIFICATION_CONFIDENCE;
  public static final EventRegistry TRACKING_ID;
  public static final EventRegistry LABEL_COUNT;

  static {
    // Field tags 1 to 4 go to category, classificationConfidence, trackingId and labelCount.
    // Changing a tag changes the encoded form.
    EventRegistry.EventBuilder builder = EventRegistry.of("category");
    TagBuilder tagBuilder = new TagBuilder();
    tagBuilder.setTag(1);
    CATEGORY = builder.tag(tagBuilder.build()).build();

    builder = EventRegistry.of("classificationConfidence");
    tagBuilder = new TagBuilder();
    tagBuilder.setTag(2);
    CLASSIFICATION_CONFIDENCE = builder.tag(tagBuilder.build()).build();

    builder = EventRegistry.of("trackingId");
    tagBuilder = new TagBuilder();
    tagBuilder.setTag(3);
    TRACKING_ID = builder.tag(tagBuilder.build()).build();

    builder = EventRegistry.of("labelCount");
    tagBuilder = new TagBuilder();
    tagBuilder.setTag(4);
    LABEL_COUNT = builder.tag(tagBuilder.build()).build();
  }

  @Override
  public final void accept(Object value, Object encoderContext) {
    Casts.checkNull(value);
    FieldEncoderContext context = (FieldEncoderContext) encoderContext;
    // Every call ends in NullPointerException, because throw null raises one.
    throw null;
  }
}
