package app.core;

public class KeyHandlingScreen extends PaymentConfirmScreen {
    public KeyHandlingScreen(FormScreen w) {
        super(w);
    }

    /**
     * The form's action as it begins (beginForm). Opened in state 4 (QrisAmountScreen), the QRIS
     * inquiry has been made and its rows handed on, so the screen opens without Inquiry Payment;
     * any other state falls through to the base class.
     */
    @Override
    public boolean allowFormAction(int keyCode) {
        switch (keyCode) {
            case 4:
                display();
                return true;
        }
        return super.allowFormAction(keyCode);
    }

    /** Opens the screen in its activity, on the UI thread. */
    public void display() {
        ((android.app.Activity) getContext()).runOnUiThread(this::openFormActivity);
    }

    @Override
    public PaymentScreen newNextScreen() {
        return new QrisCheckScreen(this);
    }
}
