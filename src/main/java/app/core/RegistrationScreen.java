package app.core;

/**
 * The screen the log-in opens when the device is not registered (the data-mobile flag
 * "flag.registered" is not 1); no file holds its body yet.
 */
public class RegistrationScreen extends InquiryScreen2 {
    public RegistrationScreen(FormScreen parent) {
        super(parent);
    }
}
