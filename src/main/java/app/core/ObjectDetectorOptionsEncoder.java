/*
 * Singleton encoder for detector options with the fields mode, landmark, classification,
 * prominentFaceOnly, tracking and minFaceSize, tagged 1 through 6 in that order. The static block
 * runs once when the class initializes and builds one field descriptor per field.
 */
package app.core;

public final class ObjectDetectorOptionsEncoder implements SharedMarker {
  public static final ObjectDetectorOptionsEncoder INSTANCE = new ObjectDetectorOptionsEncoder();

  static {
    // Each descriptor pairs a field name with a ProtoWriter property that carries the tag number
    // set by withTag.
    FieldDescriptor.Builder modeField = FieldDescriptor.builder("mode");
    ProtoWriter modeTag = new ProtoWriter();
    modeTag.withTag(1);
    modeField.withProperty(modeTag.build()).build();
    FieldDescriptor.Builder landmarkField = FieldDescriptor.builder("landmark");
    ProtoWriter landmarkTag = new ProtoWriter();
    landmarkTag.withTag(2);
    landmarkField.withProperty(landmarkTag.build()).build();
    FieldDescriptor.Builder classificationField = FieldDescriptor.builder("classification");
    ProtoWriter classificationTag = new ProtoWriter();
    classificationTag.withTag(3);
    classificationField.withProperty(classificationTag.build()).build();
    FieldDescriptor.Builder prominentFaceOnlyField = FieldDescriptor.builder("prominentFaceOnly");
    ProtoWriter prominentFaceOnlyTag = new ProtoWriter();
    prominentFaceOnlyTag.withTag(4);
    prominentFaceOnlyField.withProperty(prominentFaceOnlyTag.build()).build();
    FieldDescriptor.Builder trackingField = FieldDescriptor.builder("tracking");
    ProtoWriter trackingTag = new ProtoWriter();
    trackingTag.withTag(5);
    trackingField.withProperty(trackingTag.build()).build();
    FieldDescriptor.Builder minFaceSizeField = FieldDescriptor.builder("minFaceSize");
    ProtoWriter minFaceSizeTag = new ProtoWriter();
    minFaceSizeTag.withTag(6);
    minFaceSizeField.withProperty(minFaceSizeTag.build()).build();
  }

  /**
   * Passes obj to Casts.checkNull and casts ctx to ValueEncoderContext; a context of any other
   * type throws ClassCastException.
   */
  @Override
  public void accept(Object obj, Object ctx) {
    Casts.checkNull(obj);
    ValueEncoderContext context = (ValueEncoderContext) ctx;
    throw null;
  }
}
