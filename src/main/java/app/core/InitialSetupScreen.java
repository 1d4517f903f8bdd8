package app.core;

/**
 * The screen the log-in opens when the device holds no token yet (its first start): the
 * registration by SMS, OperatorSelectScreen.
 */
public class InitialSetupScreen extends OperatorSelectScreen {
    public InitialSetupScreen(FormScreen parent) {
        super(parent);
    }
}
