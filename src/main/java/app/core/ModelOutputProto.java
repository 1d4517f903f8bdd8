/*
 * Message type with one default instance, which is registered with GeneratedMessageBase when the
 * class loads and returned by getDefaultInstance; dynamicMethod answers requests selected by an
 * operation code.
 */
package app.core;

public final class ModelOutputProto extends GeneratedMessageBase implements MessageLiteMarker {
    private static final ModelOutputProto DEFAULT_INSTANCE = new ModelOutputProto();
    private int bitField;
    private ModelInputConfig inputConfig;
    private ModelOutputConfig outputConfig;
    private ModelMetadata metadata;
    private int version;
    private int minVersion = 17;
    private int status;
    private byte memoizedInitialized = 2;
    private ListField descriptorNames = GeneratedMessageBase.emptyList();
    private ListField validatorNames = GeneratedMessageBase.emptyList();

    static {
        GeneratedMessageBase.registerDefaultInstance(ModelOutputProto.class, DEFAULT_INSTANCE);
    }

    public static ModelOutputProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The code is shifted down by one. Operation 1 returns the memoized flag, 3 the message
        // info, 4 a new message, 5 a new builder and 6 the default instance. Any other code,
        // including 2, sets the flag to 1 when obj is non-null or to 0 when it is null, and
        // returns null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedInitialized);
            case 2:
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", StatusVerifier.INSTANCE, "", DescriptorEntry.class, "", "", "", "", "", ValidatorEntry.class, ""});
            case 3:
                return new ModelOutputProto();
            case 4:
                return new ModelOutputBuilder((Object) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                byte b;
                if (obj == null) {
                    b = 0;
                } else {
                    b = 1;
                }
                this.memoizedInitialized = b;
                return null;
        }
    }
}
