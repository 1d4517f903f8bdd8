/*
 * Message type holding three section fields and two bit-field ints, with one shared default
 * instance registered with GeneratedMessageBase when the class loads. dispatchMethod answers the
 * base's requests by number.
 */
package app.core;

public final class SectionsMessage extends GeneratedMessageBase implements MessageLiteMarker {
    private static final SectionsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int bitField1;
    private FirstSection firstSection;
    private SecondSection secondSection;
    private OptionsMessage thirdSection;

    static {
        SectionsMessage defaultInstance = new SectionsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(SectionsMessage.class, defaultInstance);
    }

    public static SectionsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatchMethod(int i, Object obj, Object obj2) {
        // Subtracting one selects the answer: 0 gives (byte) 1, 2 the message info from the
        // six-entry table that includes SmallRangeFilter.INSTANCE, 3 a new SectionsMessage, 4 a
        // new SectionsMessageBuilder, 5 the default instance, and anything else null. Example: 6
        // becomes 5 and returns DEFAULT_INSTANCE.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 == 3) {
                    return new SectionsMessage();
                }
                if (i2 != 4) {
                    if (i2 != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new SectionsMessageBuilder(null);
            }
            Object[] objArr = {"", "", SmallRangeFilter.INSTANCE, "", "", ""};
            return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
        }
        return (byte) 1;
    }
}
