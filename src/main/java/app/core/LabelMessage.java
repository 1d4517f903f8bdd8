/*
 * Message type with one shared default instance, registered with GeneratedMessageBase when the
 * class loads. It holds a label string and three bit-field ints, and answers the base's requests
 * through dispatchMethod.
 */
package app.core;

public final class LabelMessage extends GeneratedMessageBase implements MessageLiteMarker {
    private static final LabelMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int bitField1;
    private int bitField2;
    private String label_ = "";

    static {
        LabelMessage defaultInstance = new LabelMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(LabelMessage.class, defaultInstance);
    }

    public static LabelMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatchMethod(int i, Object obj, Object obj2) {
        // The request number minus one selects the answer: 0 gives (byte) 1, 2 the message info
        // from the field table, 3 a new empty message, 4 a new LabelMessageBuilder, 5 the shared
        // default, and any other number null. Example: 4 becomes 3 and returns new LabelMessage().
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 == 3) {
                    return new LabelMessage();
                }
                if (i2 != 4) {
                    if (i2 != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new LabelMessageBuilder(null);
            }
            Object[] objArr = {"", "", "", LabelType.INSTANCE, ""};
            return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
        }
        return (byte) 1;
    }
}
