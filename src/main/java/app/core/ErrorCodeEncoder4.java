/*
 * Encodes a ContestedBurnResolution by adding its getService() value under one field descriptor
 * built once at class load, from "errorCode" and a writer tagged 1; INSTANCE shares that
 * descriptor.
 */
package app.core;

import java.io.IOException;

public final class ErrorCodeEncoder4 implements SharedMarker {

  public static final ErrorCodeEncoder4 INSTANCE = new ErrorCodeEncoder4();

  public static final FieldDescriptor schema;

  static {
    FieldDescriptor.Builder builder = FieldDescriptor.a("errorCode");
    ProtoWriter writer = new ProtoWriter();
    writer.tag(1);
    schema = builder.b(writer.build()).a();
  }

  @Override
  public final void accept(Object holder, Object encoderContext) throws IOException {
    ContestedBurnResolution resolution = (ContestedBurnResolution) holder;
    ValueEncoderContext rawValueEncoderContext = (ValueEncoderContext) encoderContext;
    rawValueEncoderContext.add(schema, resolution.getService());
  }
}
