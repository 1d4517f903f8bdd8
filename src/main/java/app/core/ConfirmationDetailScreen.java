package app.core;

/**
 * The PIN step of a bill paid from a QR (ConfirmationScreen2 opens it in state 4 with the rows of
 * the bill and the amount): it asks no inquiry of its own, and QrPaymentScreen3 pays.
 */
public class ConfirmationDetailScreen extends KeyHandlingScreen {
    public ConfirmationDetailScreen(FormScreen parent) {
        super(parent);
    }

    @Override
    public PaymentScreen newNextScreen() {
        return new QrPaymentScreen3(this);
    }
}
