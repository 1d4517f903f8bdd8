package app.core;

/**
 * Marks the screen the program starts with; it waits for the service-id token before it asks for
 * the system variables (BankingScreen.requestSystemVariables).
 */
public interface StartupScreen {
}
