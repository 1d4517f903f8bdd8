/*
 * Describes error log records for the field-descriptor encoder. The static block builds
 * descriptors for status, filename and lineNumber, with tags 1, 2 and 3. One shared INSTANCE
 * serves as the encoder callback.
 */
package app.core;

public final class ErrorLogEncoder implements SharedMarker {
  public static final ErrorLogEncoder INSTANCE = new ErrorLogEncoder();

  static {
    // The tag number set on each ProtoWriter becomes the field's number, so status is 1 and
    // lineNumber is 3.
    FieldDescriptor.Builder statusBuilder = FieldDescriptor.of("status");
    ProtoWriter statusTag = new ProtoWriter();
    statusTag.setTag(1);
    statusBuilder.withProperty(statusTag.build()).build();
    FieldDescriptor.Builder filenameBuilder = FieldDescriptor.of("filename");
    ProtoWriter filenameTag = new ProtoWriter();
    filenameTag.setTag(2);
    filenameBuilder.withProperty(filenameTag.build()).build();
    FieldDescriptor.Builder lineNumberBuilder = FieldDescriptor.of("lineNumber");
    ProtoWriter lineNumberTag = new ProtoWriter();
    lineNumberTag.setTag(3);
    lineNumberBuilder.withProperty(lineNumberTag.build()).build();
  }

  @Override
  public final void accept(Object value, Object encoderCtx) {
    // The value passes through Casts.checkNull before the context is cast to ValueEncoderContext,
    // and a context of another type throws ClassCastException.
    Casts.checkNull(value);
    ValueEncoderContext ctx = (ValueEncoderContext) encoderCtx;
    throw null;
  }
}
