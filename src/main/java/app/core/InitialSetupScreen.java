package app.core;

/**
 * The screen the log-in opens when the device holds no token yet (its first start); no file holds
 * its body yet.
 */
public class InitialSetupScreen extends InquiryScreen2 {
    public InitialSetupScreen(FormScreen parent) {
        super(parent);
    }
}
