/*
 * Protobuf-lite style settings message with two boolean fields and a presence bit field. Its
 * default instance is registered during class initialization. dynamicMethod switches on an integer
 * code to return an initialization byte, the schema info, a new message, a ServiceScreen builder
 * or the default instance.
 */
package app.core;

public final class ProtoSettings extends GeneratedMessageBase implements MessageLiteMarker {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private int bitField0_;
    private boolean cacheEnabled_;
    private boolean enabled_;

    static {
        ProtoSettings protoSettingsFinalize = new ProtoSettings();
        DEFAULT_INSTANCE = protoSettingsFinalize;
        GeneratedMessageBase.registerDefaultInstance(ProtoSettings.class, protoSettingsFinalize);
    }

    public static ProtoSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // app.core.GeneratedMessageBase
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Codes are shifted down by one: 1 returns byte 1, 3 the message info, 4 a new message, 5
        // a new builder and 6 the default instance. Code 2 and any other code return null.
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
                return new ServiceScreen(null);
            }
            return new ProtoSettings();
        }
        return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }
}
