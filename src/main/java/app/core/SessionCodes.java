package app.core;

/** The gateway's response codes that concern the session. */
public abstract class SessionCodes {
    /** The session has ended (timed out): BankingScreen closes the screens for it. */
    public static final String timeout = "X12";
}
