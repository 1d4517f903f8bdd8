/*
 * Encoder singleton whose static initializer builds a field descriptor for each of errorCode,
 * isColdCall, imageInfo and detectorOptions. Each descriptor carries a property holding only that
 * field's tag. accept null-checks the value and casts the context object to ValueEncoderContext.
 */
package app.core;

public final class DetectionEventEncoder implements SharedMarker {
   public static final DetectionEventEncoder INSTANCE = new DetectionEventEncoder();

   public DetectionEventEncoder() {
   }

   @Override
   public final void accept(Object value, Object contextObject) {
      Casts.checkNull(value);
      ValueEncoderContext context = (ValueEncoderContext) contextObject;
      throw null;
   }

   static {
      // Tags follow declaration order: errorCode is 1, isColdCall 2, imageInfo 3 and
      // detectorOptions 4.
      FieldDescriptor.Builder builder;
      ProtoWriter pb;
      builder = FieldDescriptor.builder("errorCode");
      pb = new ProtoWriter();
      pb.withTag(1);
      builder.withProperty(pb.build()).build();
      builder = FieldDescriptor.builder("isColdCall");
      pb = new ProtoWriter();
      pb.withTag(2);
      builder.withProperty(pb.build()).build();
      builder = FieldDescriptor.builder("imageInfo");
      pb = new ProtoWriter();
      pb.withTag(3);
      builder.withProperty(pb.build()).build();
      builder = FieldDescriptor.builder("detectorOptions");
      pb = new ProtoWriter();
      pb.withTag(4);
      builder.withProperty(pb.build()).build();
   }
}
