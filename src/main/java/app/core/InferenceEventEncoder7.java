/*
 * Writes an InferenceLogEntry into a value encoder context as three fields: log event key, event
 * count and inference duration stats, tagged 1, 2 and 3. The descriptors are built once in the
 * static block, and the single shared INSTANCE reuses them for every event.
 */
package app.core;

import java.io.IOException;

/**
 * Encoder for {@link InferenceLogEntry} inference log events.
 */
public final class InferenceEventEncoder7 implements SharedMarker {
  public static final InferenceEventEncoder7 INSTANCE = new InferenceEventEncoder7();

  public static final FieldDescriptor logEventKeyDescriptor;
  public static final FieldDescriptor eventCountDescriptor;
  public static final FieldDescriptor inferenceDurationStatsDescriptor;

  static {
    // Each descriptor pairs a field name with a property that carries its numeric tag. Changing a
    // tag changes the encoded output for that field.
    FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
    ProtoWriter logEventKeyTag = new ProtoWriter();
    logEventKeyTag.tag(1);
    logEventKeyDescriptor = logEventKeyBuilder.withProperty(logEventKeyTag.build()).build();
    FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
    ProtoWriter eventCountTag = new ProtoWriter();
    eventCountTag.tag(2);
    eventCountDescriptor = eventCountBuilder.withProperty(eventCountTag.build()).build();
    FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
    ProtoWriter inferenceDurationStatsTag = new ProtoWriter();
    inferenceDurationStatsTag.tag(3);
    inferenceDurationStatsDescriptor = inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsTag.build()).build();
  }

  @Override
  public final void accept(Object event, Object context)
      throws IOException {
    // Both casts throw ClassCastException when the caller passes a different event or context
    // type.
    InferenceLogEntry inferenceEvent = (InferenceLogEntry) event;
    ValueEncoderContext encoderContext = (ValueEncoderContext) context;
    encoderContext.add(logEventKeyDescriptor, inferenceEvent.getLogEventKey());
    encoderContext.add(eventCountDescriptor, inferenceEvent.getEventCount());
    encoderContext.add(inferenceDurationStatsDescriptor, inferenceEvent.getInferenceDurationStats());

  }
}
