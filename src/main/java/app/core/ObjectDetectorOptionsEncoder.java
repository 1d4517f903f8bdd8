package app.core;

public final class ObjectDetectorOptionsEncoder implements SharedMarker {
  public static final ObjectDetectorOptionsEncoder INSTANCE = new ObjectDetectorOptionsEncoder();

  static {
    // Tags are 1 mode, 2 landmark, 3 classification, 4 prominentFaceOnly, 5 tracking and 6
    // minFaceSize. Encoded data matches fields by these numbers rather than names, so renumbering
    // or reusing a tag breaks compatibility with data already written.
    FieldSpec.Builder modeField = FieldSpec.builder("mode");
    ProtobufValue modeTag = new ProtobufValue();
    modeTag.withTag(1);
    modeField.withProperty(modeTag.build()).build();
    FieldSpec.Builder landmarkField = FieldSpec.builder("landmark");
    ProtobufValue landmarkTag = new ProtobufValue();
    landmarkTag.withTag(2);
    landmarkField.withProperty(landmarkTag.build()).build();
    FieldSpec.Builder classificationField = FieldSpec.builder("classification");
    ProtobufValue classificationTag = new ProtobufValue();
    classificationTag.withTag(3);
    classificationField.withProperty(classificationTag.build()).build();
    FieldSpec.Builder prominentFaceOnlyField = FieldSpec.builder("prominentFaceOnly");
    ProtobufValue prominentFaceOnlyTag = new ProtobufValue();
    prominentFaceOnlyTag.withTag(4);
    prominentFaceOnlyField.withProperty(prominentFaceOnlyTag.build()).build();
    FieldSpec.Builder trackingField = FieldSpec.builder("tracking");
    ProtobufValue trackingTag = new ProtobufValue();
    trackingTag.withTag(5);
    trackingField.withProperty(trackingTag.build()).build();
    FieldSpec.Builder minFaceSizeField = FieldSpec.builder("minFaceSize");
    ProtobufValue minFaceSizeTag = new ProtobufValue();
    minFaceSizeTag.withTag(6);
    minFaceSizeField.withProperty(minFaceSizeTag.build()).build();
  }

  @Override
  public void accept(Object obj, Object ctx) {
    ValueCheck.check(obj);
    EncoderContext context = (EncoderContext) ctx;
    throw null;
  }
}
