/*
 * Message type with one shared default instance, which is registered with the base class when the
 * class loads. Its dispatchMethod answers the base class's numbered requests for the initialized
 * flag, message info, new instances, a builder and the default instance. Its fields are only read
 * through getters, and getState maps the stored code through RegionStates.
 */
package app.core;

public final class RegionConfigMessage extends GeneratedMessageBase implements MessageLiteMarker {
    private static final RegionConfigMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int stateCode;

    static {
        // Registering during class initialization lets the base class find the default instance by
        // class before any getter is called.
        RegionConfigMessage msg = new RegionConfigMessage();
        DEFAULT_INSTANCE = msg;
        GeneratedMessageBase.registerDefaultInstance(RegionConfigMessage.class, msg);
    }

    public static RegionConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RegionConfigMessage getInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatchMethod(int methodId, Object a, Object b) {
        // Request ids are shifted down by one: id 1 gives 1, id 3 the message info, id 4 a new
        // empty message, id 5 a builder and id 6 the default instance, while id 2 and all others
        // give null.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = {"", "", FlagChecker.INSTANCE, "", "", ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new RegionConfigMessage();
            case 4:
                return new RegionConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    private String title = "";
    private String hint = "";
    private String subtitle = "";

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getHint() {
        return this.hint;
    }

    public final int getState() {
        int state = RegionStates.forNumber(this.stateCode);
        // If forNumber gives 0 for the stored code, 1 is returned instead, so callers never see 0.
        return state == 0 ? 1 : state;
    }
}
