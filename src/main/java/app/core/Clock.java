package app.core;

/**
 * The time a transaction request may take, in seconds (Screen.TimeOut.Trx).
 */
public class Clock {
    public static int now() {
        return AppConfig.getInt("Screen.TimeOut.Trx", 120);
    }

    /** The same time limit, as InquiryBalanceScreen names it. */
    public static int getTimestamp() {
        return now();
    }
}
