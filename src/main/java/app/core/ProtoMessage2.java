/*
 * Protobuf-lite style message with a default instance that is registered during class
 * initialization. dynamicMethod switches on an integer code to return an initialization byte, the
 * schema info, a new message, a builder or the default instance.
 */
package app.core;

public final class ProtoMessage2 extends GeneratedMessageBase implements MessageLiteMarker {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private int bitField0_;
    private int memoizedSize = -1;

    static {
        ProtoMessage2 protoMessageFinalize = new ProtoMessage2();
        DEFAULT_INSTANCE = protoMessageFinalize;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage2.class, protoMessageFinalize);
    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // app.core.GeneratedMessageBase
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Codes are shifted down by one before the checks. Code 1 returns byte 1, 3 returns the
        // message info, 4 a new message, 5 a new builder and 6 the default instance; 2 and any
        // other code return null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    if (i2 != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ProtoMessage2Builder(null);
            }
            return new ProtoMessage2();
        }
        return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
    }
}
