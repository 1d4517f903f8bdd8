package app.core;

/**
 * The screen the log-in opens when the device must be activated first (the device check blocked it,
 * or the customer left a flow); no file holds its body yet.
 */
public class ActivationScreen extends InquiryScreen2 {
    public ActivationScreen(FormScreen parent) {
        super(parent);
    }
}
