package app.core;

public final class MetricsSummaryEncoder implements SharedMarker {
  public static final MetricsSummaryEncoder INSTANCE = new MetricsSummaryEncoder();

  static {
    FieldSpec.Builder numSamplesBuilder = FieldSpec.of("numSamples");
    ProtoTagBuilder numSamplesTag = new ProtoTagBuilder();
    numSamplesTag.setTag(1);
    numSamplesBuilder.withProperty(numSamplesTag.build()).build();
    FieldSpec.Builder errorCodeBuilder = FieldSpec.of("errorCode");
    ProtoTagBuilder errorCodeTag = new ProtoTagBuilder();
    errorCodeTag.setTag(2);
    errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    FieldSpec.Builder metricResultsBuilder = FieldSpec.of("metricResults");
    ProtoTagBuilder metricResultsTag = new ProtoTagBuilder();
    metricResultsTag.setTag(3);
    metricResultsBuilder.withProperty(metricResultsTag.build()).build();
  }

  @Override
  public final void accept(Object value, Object encoderCtx) {
    Casts.checkNull(value);
    EncoderContext ctx = (EncoderContext) encoderCtx;
    throw null;
  }
}
