/*
 * Singleton encoder whose static initializer builds three field descriptors once: logEventKey,
 * eventCount and inferenceDurationStats, tagged 1 through 3 in that order. accept passes the
 * object to Casts.checkNull and casts the second argument to ValueEncoderContext.
 */
package app.core;

public final class InferenceStatsEncoder2 implements SharedMarker {
    public static final InferenceStatsEncoder2 INSTANCE = new InferenceStatsEncoder2();

    static {
        ProtoWriter p0 = new ProtoWriter();
        p0.tag(1);
        FieldDescriptor.of("logEventKey").withProperty(p0.build()).build();
        ProtoWriter p1 = new ProtoWriter();
        p1.tag(2);
        FieldDescriptor.of("eventCount").withProperty(p1.build()).build();
        ProtoWriter p2 = new ProtoWriter();
        p2.tag(3);
        FieldDescriptor.of("inferenceDurationStats").withProperty(p2.build()).build();
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext context = (ValueEncoderContext) obj2;
        throw null;
    }
}
