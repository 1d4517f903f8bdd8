/*
 * A single shared consumer that works with a ValueEncoderContext. Its static initializer describes
 * four fields, errorCode, imageInfo, isColdCall and params, with tags 1 to 4 in that order.
 */
package app.core;

public final class EventEncoderConfig implements SharedMarker {
  /**
   * The one shared instance; the class holds no per-instance state.
   */
  public static final EventEncoderConfig INSTANCE = new EventEncoderConfig();

  // Builds the tagged field descriptions; the results are not kept.
  static {
    FieldDescriptor.Builder errorCodeField = FieldDescriptor.builder("errorCode");
    // Each field pairs its name with a ProtoWriter that carries its numeric tag.
    ProtoWriter errorCodeTag = new ProtoWriter();
    errorCodeTag.setTag(1);
    errorCodeField.withTag(errorCodeTag.build()).build();
    FieldDescriptor.Builder imageInfoField = FieldDescriptor.builder("imageInfo");
    ProtoWriter imageInfoTag = new ProtoWriter();
    imageInfoTag.setTag(2);
    imageInfoField.withTag(imageInfoTag.build()).build();
    FieldDescriptor.Builder coldCallField = FieldDescriptor.builder("isColdCall");
    ProtoWriter coldCallTag = new ProtoWriter();
    coldCallTag.setTag(3);
    coldCallField.withTag(coldCallTag.build()).build();
    FieldDescriptor.Builder paramsField = FieldDescriptor.builder("params");
    ProtoWriter paramsTag = new ProtoWriter();
    paramsTag.setTag(4);
    paramsField.withTag(paramsTag.build()).build();
  }

  @Override
  public final void accept(Object value, Object target) {
    Casts.checkNull(value);
    ValueEncoderContext context = (ValueEncoderContext) target;
    throw null;
  }
}
