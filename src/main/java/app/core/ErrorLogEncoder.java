package app.core;

public final class ErrorLogEncoder implements SharedMarker {
  public static final ErrorLogEncoder INSTANCE = new ErrorLogEncoder();

  static {
    FieldSpec.Builder statusBuilder = FieldSpec.of("status");
    ProtoTagBuilder statusTag = new ProtoTagBuilder();
    statusTag.setTag(1);
    statusBuilder.withProperty(statusTag.build()).build();
    FieldSpec.Builder filenameBuilder = FieldSpec.of("filename");
    ProtoTagBuilder filenameTag = new ProtoTagBuilder();
    filenameTag.setTag(2);
    filenameBuilder.withProperty(filenameTag.build()).build();
    FieldSpec.Builder lineNumberBuilder = FieldSpec.of("lineNumber");
    ProtoTagBuilder lineNumberTag = new ProtoTagBuilder();
    lineNumberTag.setTag(3);
    lineNumberBuilder.withProperty(lineNumberTag.build()).build();
  }

  @Override
  public final void accept(Object value, Object encoderCtx) {
    Casts.checkNull(value);
    EncoderContext ctx = (EncoderContext) encoderCtx;
    throw null;
  }
}
