/*
 * Singleton encoder for a message with the fields inferenceCommonLogEvent, options and imageInfo,
 * tagged 1, 2 and 3. The static block builds one field descriptor per field when the class
 * initializes.
 */
package app.core;

public final class InferenceRequestEncoder implements SharedMarker {
  public static final InferenceRequestEncoder INSTANCE = new InferenceRequestEncoder();

  static {
    // Each descriptor pairs a field name with a ProtoWriter property that carries its tag number.
    FieldDescriptor.Builder inferenceCommonLogEventField = FieldDescriptor.builder("inferenceCommonLogEvent");
    ProtoWriter inferenceCommonLogEventTag = new ProtoWriter();
    inferenceCommonLogEventTag.withTag(1);
    inferenceCommonLogEventField.withProperty(inferenceCommonLogEventTag.build()).build();
    FieldDescriptor.Builder optionsField = FieldDescriptor.builder("options");
    ProtoWriter optionsTag = new ProtoWriter();
    optionsTag.withTag(2);
    optionsField.withProperty(optionsTag.build()).build();
    FieldDescriptor.Builder imageInfoField = FieldDescriptor.builder("imageInfo");
    ProtoWriter imageInfoTag = new ProtoWriter();
    imageInfoTag.withTag(3);
    imageInfoField.withProperty(imageInfoTag.build()).build();
  }

  /**
   * Passes obj to Casts.checkNull and casts ctx to ValueEncoderContext, so a context of another
   * type throws ClassCastException.
   */
  @Override
  public void accept(Object obj, Object ctx) {
    Casts.checkNull(obj);
    ValueEncoderContext context = (ValueEncoderContext) ctx;
    throw null;
  }
}
