package app.core;

/**
 * The demo account a demo gateway address (one ending in "_DEMOVERSION/") logs in with; none by
 * default.
 */
public abstract class DemoConfig {
    public static String demoAccount;
}
