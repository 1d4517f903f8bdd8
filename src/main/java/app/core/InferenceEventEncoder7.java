package app.core;

import java.io.IOException;

/**
 * Encoder for {@link RZ} inference log events.
 */
public final class InferenceEventEncoder7 implements ObjectEncoder {
  /**
   * A single shared instance. The encoder keeps no per-call state.
   */
  public static final InferenceEventEncoder7 INSTANCE = new InferenceEventEncoder7();

  public static final FieldDescriptor logEventKeyDescriptor;
  public static final FieldDescriptor eventCountDescriptor;
  public static final FieldDescriptor inferenceDurationStatsDescriptor;

  static {
    // Tags 1, 2 and 3 are the field numbers in the encoded output. Changing them breaks
    // compatibility with data that is already encoded.
    FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
    ProtoRegistry logEventKeyTag = new ProtoRegistry();
    logEventKeyTag.tag(1);
    logEventKeyDescriptor = logEventKeyBuilder.withProperty(logEventKeyTag.build()).build();
    FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
    ProtoRegistry eventCountTag = new ProtoRegistry();
    eventCountTag.tag(2);
    eventCountDescriptor = eventCountBuilder.withProperty(eventCountTag.build()).build();
    FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
    ProtoRegistry inferenceDurationStatsTag = new ProtoRegistry();
    inferenceDurationStatsTag.tag(3);
    inferenceDurationStatsDescriptor = inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsTag.build()).build();
  }

  @Override
  public final void encode(Object event, Object context)
      throws IOException {
    // A wrong event type fails here with a ClassCastException.
    RZ inferenceEvent = (RZ) event;
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
    // Mapping: getInfo goes to tag 1, getTag to tag 2, and getFieldType to tag 3.
    encoderContext.add(logEventKeyDescriptor, inferenceEvent.getInfo());
    encoderContext.add(eventCountDescriptor, inferenceEvent.getTag());
    encoderContext.add(inferenceDurationStatsDescriptor, inferenceEvent.getFieldType());

  }
}
