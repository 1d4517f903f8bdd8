/*
 * Message holding settings, a list of items and a type code, with a shared default instance
 * registered when the class loads. dynamicMethod answers framework requests by number. Depending
 * on the number, it returns the memoized initialisation state, message info for the schema, a new
 * instance, a new builder or the default instance, or it stores the initialisation flag.
 */
package app.core;

import java.util.List;

public final class ItemListMessage extends GeneratedMessageBase implements MessageLiteMarker {

    private int bitField0;
    private SettingsMessage settings;
    private ProtoList items;
    private int typeCode;
    private static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();

    /**
     * 2 means not yet computed; the default branch of dynamicMethod stores 0 or 1.
     */
    private byte memoizedInitialized = 2;

    public ItemListMessage() {
        this.items = GeneratedMessageBase.emptyProtoList();
    }

    public final List getItemsList() {
        return items;
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(ItemListMessage.class, DEFAULT_INSTANCE);
    }

    public final int getKind() {
        // A type code that maps to 0 is reported as 1.
        int kind = KindValues.forNumber(this.typeCode);
        return kind == 0 ? 1 : kind;
    }

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Subtracting one maps request 1 to case 0 and request 5 to case 4, which returns a
        // builder; request 2 lands in the default branch.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(memoizedInitialized);

            case 2:
                Object[] info = new Object[]{"", "", KindVerifier.INSTANCE, "", ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", info);

            case 3:
                return new ItemListMessage();

            case 4:
                return new ItemListMessageBuilder(null);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                memoizedInitialized = (obj == null) ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
