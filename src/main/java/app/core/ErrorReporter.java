package app.core;

/**
 * Keeps the errors the user chose to report; they go to the gateway with the diagnostics of the
 * next system-variables request (BankingScreen.requestSystemVariables).
 */
public abstract class ErrorReporter {
    public static void report(String errors) {
        SessionManager.diagnostics.put("errors", errors);
    }
}
