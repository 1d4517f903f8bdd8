/*
 * Holds a shared singleton and four field descriptors, category, classificationConfidence,
 * trackingId and labelCount, with tags 1 to 4. The static initializer builds them in that order
 * and reuses one builder variable and one tag writer variable for each.
 */
package app.core;

public final class LabelFieldEncoder implements SharedMarker {

  public static final LabelFieldEncoder INSTANCE = new LabelFieldEncoder();
  public static final FieldDescriptor CATEGORY;
  public static final FieldDescriptor CLASSIFICATION_CONFIDENCE;
  public static final FieldDescriptor TRACKING_ID;
  public static final FieldDescriptor LABEL_COUNT;

  static {
    // Each descriptor follows the same steps: name it, set a fresh ProtoWriter to the next tag,
    // then attach that tag and build. Changing a tag number changes that field's identity in
    // encoded output.
    FieldDescriptor.Builder builder = FieldDescriptor.of("category");
    ProtoWriter tagBuilder = new ProtoWriter();
    tagBuilder.setTag(1);
    CATEGORY = builder.tag(tagBuilder.build()).build();

    builder = FieldDescriptor.of("classificationConfidence");
    tagBuilder = new ProtoWriter();
    tagBuilder.setTag(2);
    CLASSIFICATION_CONFIDENCE = builder.tag(tagBuilder.build()).build();

    builder = FieldDescriptor.of("trackingId");
    tagBuilder = new ProtoWriter();
    tagBuilder.setTag(3);
    TRACKING_ID = builder.tag(tagBuilder.build()).build();

    builder = FieldDescriptor.of("labelCount");
    tagBuilder = new ProtoWriter();
    tagBuilder.setTag(4);
    LABEL_COUNT = builder.tag(tagBuilder.build()).build();
  }

  @Override
  public final void accept(Object value, Object encoderContext) {
    Casts.checkNull(value);
    ValueEncoderContext context = (ValueEncoderContext) encoderContext;
    throw null;
  }
}
