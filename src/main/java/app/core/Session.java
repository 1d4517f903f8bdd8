package app.core;

/**
 * The session values that the next request sends ("session.*", as Dimens.putValue keeps them),
 * and the id base of the screens' buttons.
 */
public class Session {
    public static void put(String name, String value) {
        Dimens.putValue(name, value);
    }

    /** Puts the payment data's entry of the same name into the session. */
    public static void restoreSetting(String name, BillPaymentData data) {
        Dimens.putValue(name, data.getEntry(name));
    }

    /** The first id of the screens' buttons. */
    public static int getVersion111() {
        return 0x1110000;
    }
}
