/*
 * Defines a message type with one shared default instance, which the static initializer creates
 * and registers for the class. Its dynamicMethod hands back the message's metadata and objects
 * according to an operation code. Each instance starts with zzf at 100, and that includes the
 * default instance.
 */
package app.core;

public final class ConfigMessage extends GeneratedMessageBase implements MessageLiteMarker {
    private static final ConfigMessage DEFAULT_INSTANCE;
    // These fields are resolved by name through the message info
    private int zzd;
    private int zze;
    private int zzg;
    private int zzf = 100;

    @Override
    public final Object dynamicMethod(int i, Object input, Object extra) {
        // Codes are shifted down by one: code 1 yields byte 1, 3 the message info built from the
        // default instance and the enum verifier, 4 a new empty message, 5 a new builder and 6 the
        // shared default. Code 2 and every other code return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ConfigEnumVerifier.INSTANCE, "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ConfigMessage scion;
        scion = new ConfigMessage();
        DEFAULT_INSTANCE = scion;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage.class, scion);
    }
}
