/*
 * A message class with an int field and an xL field. The static block creates its single default
 * instance and passes it, with the class, to mW.A. G switches on a request number and returns that
 * default instance, a new message, a new gl0, or a fixed value.
 */
package app.core;

public final class ProtoMessage4 extends mW implements cZ {
    private static final ProtoMessage4 DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private xL zze;

    static {
        ProtoMessage4 defaultInstance = new ProtoMessage4();
        DEFAULT_INSTANCE = defaultInstance;
        mW.A(ProtoMessage4.class, defaultInstance);
    }

    public static ProtoMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object G(int method, Object arg, Object extra) {
        // Request numbers are shifted down by one: 1 gives byte 1, 4 a new message, 5 a new gl0
        // and 6 the default instance, while 2 and unlisted numbers give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return mW.x(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ProtoMessage4();
            case 4:
                return new gl0(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
