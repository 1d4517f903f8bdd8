package app.core;

/**
 * The screen the log-in opens when the device must be activated first (the device check blocked it,
 * or the customer left a flow): the registration OTP's request for the mobile number, OtpScreen2.
 */
public class ActivationScreen extends OtpScreen2 {
    public ActivationScreen(FormScreen parent) {
        super(parent);
    }
}
