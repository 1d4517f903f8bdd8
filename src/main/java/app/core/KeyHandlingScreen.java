package app.core;

public class KeyHandlingScreen extends PaymentConfirmScreen {
    public KeyHandlingScreen(FormScreen w) {
        super(w);
    }

    @Override
    public boolean onKeyPressed(int keyCode) {
        // Back goes to the previous screen and consumes the key. Every other code falls through to
        // the base class.
        switch (keyCode) {
            // Android back key
            case 4:
                goBack();
                return true;
        }
        return super.onKeyPressed(keyCode);
    }

    @Override
    public PaymentScreen newNextScreen() {
        return new QrisCheckScreen(this);
    }
}
