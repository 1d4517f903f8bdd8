/*
 * Provides a shared singleton encoder for inference statistics. The static initializer registers
 * "logEventKey", "eventCount" and "inferenceDurationStats" through EventRegistry, tagged 1, 2 and
 * 3. Each tag number is carried by a separate ProtoWriter. encode takes the value and a
 * ValueEncoderContext.
 */
package app.core;

public final class InferenceStatsEncoder implements SharedMarker {
    public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

    static {
        ProtoWriter eventKeyTag = new ProtoWriter();
        eventKeyTag.setTag(1);
        EventRegistry.create("logEventKey").withTag(eventKeyTag.build()).build();
        ProtoWriter eventCountTag = new ProtoWriter();
        eventCountTag.setTag(2);
        EventRegistry.create("eventCount").withTag(eventCountTag.build()).build();
        ProtoWriter durationStatsTag = new ProtoWriter();
        durationStatsTag.setTag(3);
        EventRegistry.create("inferenceDurationStats").withTag(durationStatsTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
        throw null;
    }
}
