/*
 * Describes inference log events for the field-descriptor encoder. The static block builds
 * descriptors for inferenceCommonLogEvent, imageInfo and detectorOptions, with tags 1, 2 and 3.
 * One shared INSTANCE serves as the encoder callback.
 */
package app.core;

public final class InferenceLogEncoder implements SharedMarker {
  public static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();

  static {
    // The tag set on each ProtoWriter becomes the field's number. Note that imageInfo is 2 and
    // detectorOptions is 3 here, while DetectorLogEncoder gives them 3 and 4.
    FieldDescriptor.Builder inferenceCommonLogEventBuilder = FieldDescriptor.of("inferenceCommonLogEvent");
    ProtoWriter inferenceCommonLogEventTag = new ProtoWriter();
    inferenceCommonLogEventTag.setTag(1);
    inferenceCommonLogEventBuilder.withProperty(inferenceCommonLogEventTag.build()).build();
    FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.of("imageInfo");
    ProtoWriter imageInfoTag = new ProtoWriter();
    imageInfoTag.setTag(2);
    imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.of("detectorOptions");
    ProtoWriter detectorOptionsTag = new ProtoWriter();
    detectorOptionsTag.setTag(3);
    detectorOptionsBuilder.withProperty(detectorOptionsTag.build()).build();
  }

  @Override
  public final void accept(Object value, Object encoderCtx) {
    // The value passes through Casts.checkNull before the context is cast, and a context that is
    // not a ValueEncoderContext throws ClassCastException.
    Casts.checkNull(value);
    ValueEncoderContext ctx = (ValueEncoderContext) encoderCtx;
    throw null;
  }
}
