package app.core;

/**
 * Describes metrics summary records for the field-descriptor encoder. The static block builds
 * descriptors for numSamples, errorCode and metricResults, with tags 1, 2 and 3. One shared
 * INSTANCE serves as the encoder callback.
 */
public final class MetricsSummaryEncoder implements SharedMarker {
  public static final MetricsSummaryEncoder INSTANCE = new MetricsSummaryEncoder();

  static {
    // The tag set on each ProtoWriter becomes the field number. Note that errorCode is 2 here,
    // while DetectorLogEncoder gives it tag 1.
    FieldDescriptor.Builder numSamplesBuilder = FieldDescriptor.of("numSamples");
    ProtoWriter numSamplesTag = new ProtoWriter();
    numSamplesTag.setTag(1);
    numSamplesBuilder.withProperty(numSamplesTag.build()).build();
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.of("errorCode");
    ProtoWriter errorCodeTag = new ProtoWriter();
    errorCodeTag.setTag(2);
    errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    FieldDescriptor.Builder metricResultsBuilder = FieldDescriptor.of("metricResults");
    ProtoWriter metricResultsTag = new ProtoWriter();
    metricResultsTag.setTag(3);
    metricResultsBuilder.withProperty(metricResultsTag.build()).build();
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
