/*
 * Builds and runs a change-PIN form with an old PIN, a new PIN, its confirmation and a submit
 * button. buildScreen and createTitlePanel read captions that loadTexts sets, so loadTexts has to
 * run before them. validate checks the inputs in a fixed order and stops at the first failure with
 * that failure's message. On success it writes both encrypted PINs into the BillPaymentData from
 * getPaymentData. onEnter calls requestChangePin, and onPinChanged shows successMessage and closes
 * the screen once that dialog closes.
 */
package app.core;

public class PinChangeScreen extends BaseScreen {
    /**
     * Captions and messages that loadTexts fills, each from its configured key or from the
     * Indonesian default text.
     */
    public FormatText headerLabel, infoLabel;
    public FormatText oldPinLabel, newPinLabel, confirmPinLabel;
    public FormatText nextButtonLabel;
    /**
     * Messages that validate shows; their defaults embed the field captions loaded just before
     * them.
     */
    public FormatText oldPinEmptyError, oldPinLengthError;
    public FormatText newPinEmptyError, newPinLengthError, newPinMatchError;
    public FormatText confirmPinEmptyError, confirmPinMatchError;
    public FormatText successMessage;

    public PinInputField newPinField;
    public PinInputField confirmPinField;

    public PinChangeScreen(FormScreen parent) {
        super(parent);
        setHeaderVisible(true);
        setEditable(true);
    }

    @Override
    public final Screen buildScreen() {
        Screen screen = super.buildScreen();
        // When the base screen can't be built, this returns null without adding anything;
        // createTitlePanel treats a null container the same way.
        if (screen == null) return null;
        screen.setLayoutMode(1);
        screen.setScrollable(true);
        screen.addSpacer(headerSpacing);

        screen.addComponent(createLabel(infoLabel.getText()));

        screen.addSpacer(itemSpacing);
        screen.addComponent(createCardInfo());

        screen.addSpacer(itemSpacing);
        // The PIN fields are created here, so resetForm and validate can only work after
        // buildScreen has run.
        pinInput = createPinField(oldPinLabel);
        // The three PIN fields take ids 1, 2 and 3 above the base from AppConfig.getVersion112(),
        // and the button takes 1 above getVersion111().
        pinInput.setId(AppConfig.getVersion112() + 1);
        screen.addComponent(pinInput);

        screen.addSpacer(itemSpacing);
        newPinField = createPinField(newPinLabel);
        newPinField.setId(AppConfig.getVersion112() + 2);
        screen.addComponent(newPinField);

        screen.addSpacer(itemSpacing);
        confirmPinField = createPinField(confirmPinLabel);
        confirmPinField.setId(AppConfig.getVersion112() + 3);
        screen.addComponent(confirmPinField);

        screen.addSpacer(itemSpacing);
        screen.addSpacer(itemSpacing);
        nextButton = createButton(nextButtonLabel);
        nextButton.setId(AppConfig.getVersion111() + 1);
        screen.addComponent(nextButton);

        return screen;
    }

    @Override
    public final LinearContainer createTitlePanel() {
        LinearContainer headerContainer = super.createTitlePanel();
        if (headerContainer == null) return null;
        // The title is set only once the base container exists, and it uses the caption loaded by
        // loadTexts.
        setHeaderTitle(headerLabel.getText());
        return headerContainer;
    }

    @Override
    public void resetForm() {
        super.resetForm();
        // After the base reset, all three PIN inputs are cleared so no earlier value stays on the
        // form.
        pinInput.setText("");
        newPinField.setText("");
        confirmPinField.setText("");
    }

    @Override
    public final boolean loadTexts() {
        if (!super.loadTexts()) return false;
        headerLabel = loadText("Screen." + getScreenKey() + ".Screen[input].Label[header].Caption", "Ganti PIN");
        infoLabel = loadText("Screen." + getScreenKey() + ".Screen[input].Label[info].Caption", "Silahkan ganti PIN Mobile Anda");
        cardInfoLabel = loadText("Screen." + getScreenKey() + ".Screen[input].Label[infopan].Caption", "Kartu Debit Anda adalah");
        oldPinLabel = loadText("Screen." + getScreenKey() + ".Screen[input].Label[oldpin].Caption", "PIN Lama");
        newPinLabel = loadText("Screen." + getScreenKey() + ".Screen[input].Label[newpin].Caption", "PIN Baru");
        confirmPinLabel = loadText("Screen." + getScreenKey() + ".Screen[input].Label[confirmpin].Caption", "Konfirmasi");
        nextButtonLabel = loadText("Screen." + getScreenKey() + ".Screen[input].Button[next].Caption", "Ganti");
        // These defaults call getText() on the labels, so the labels must be loaded above these
        // lines. With the default texts, the old-PIN empty message reads "PIN Lama tidak boleh
        // kosong".
        oldPinEmptyError = loadText("Screen." + getScreenKey() + ".Screen[input].OldPin[mandatory].ErrorMessage", oldPinLabel.getText() + " tidak boleh kosong");
        oldPinLengthError = loadText("Screen." + getScreenKey() + ".Screen[input].OldPin[length].ErrorMessage", "Panjang " + oldPinLabel.getText() + " salah");
        newPinEmptyError = loadText("Screen." + getScreenKey() + ".Screen[input].NewPin[mandatory].ErrorMessage", newPinLabel.getText() + " tidak boleh kosong");
        newPinLengthError = loadText("Screen." + getScreenKey() + ".Screen[input].NewPin[length].ErrorMessage", "Panjang " + newPinLabel.getText() + " salah");
        newPinMatchError = loadText("Screen." + getScreenKey() + ".Screen[input].NewPin[matching].ErrorMessage", newPinLabel.getText() + " tidak boleh sama dengan " + oldPinLabel.getText());
        confirmPinEmptyError = loadText("Screen." + getScreenKey() + ".Screen[input].ConfirmPin[mandatory].ErrorMessage", confirmPinLabel.getText() + " tidak boleh kosong");
        confirmPinMatchError = loadText("Screen." + getScreenKey() + ".Screen[input].ConfirmPin[matching].ErrorMessage", confirmPinLabel.getText() + " tidak match");
        successMessage = loadText("Screen." + getScreenKey() + ".Screen[input].Change[success].InfoMessage", "Ganti PIN berhasil");
        return true;
    }

    @Override
    public final boolean validate() {
        if (!super.validate()) return false;
        // validatePin checks the old PIN with its empty and length messages. Each failure below
        // calls onValidationFailed, shows its own message and returns false.
        if (!validatePin(oldPinEmptyError, oldPinLengthError)) {
            onValidationFailed();
            return false;
        }

        String newPin = newPinField.getValue();
        if (newPin.equals("")) {
            onValidationFailed();
            showError(newPinEmptyError);
            return false;
        }
        // The new PIN must be 4 to 6 characters long
        if (newPin.length() < 4 || newPin.length() > 6) {
            onValidationFailed();
            showError(newPinLengthError);
            return false;
        }

        // Three examples. New PIN "123" already failed the length check, since it has 3
        // characters. A new PIN equal to the old one fails here. Old "1234", new "5678" and
        // confirm "5679" pass this check but fail the match check below.
        String oldPin = pinInput.getValue();
        if (newPin.equals(oldPin)) {
            onValidationFailed();
            showError(newPinMatchError);
            return false;
        }

        // The confirmation is compared only with the new PIN, and only after the new PIN has
        // passed every earlier check.
        String confirmPin = confirmPinField.getValue();
        if (confirmPin.equals("")) {
            onValidationFailed();
            showError(confirmPinEmptyError);
            return false;
        }
        if (!newPin.equals(confirmPin)) {
            onValidationFailed();
            showError(confirmPinMatchError);
            return false;
        }

        // This reuses the BillPaymentData already set, or creates and stores a new one, so the
        // encrypted values land in the object getPaymentData returns.
        BillPaymentData paymentData = getPaymentData();
        if (paymentData == null) {
            paymentData = new BillPaymentData();
            setPaymentData(paymentData);
        }
        // Both PINs are stored encrypted and upper-cased in the request
        String secret = SessionManager.getUserProfile().getTerminalId();
        paymentData.setCategory(Base64Encoder.encrypt(Dimens.secretKey, oldPin, secret).toUpperCase());
        paymentData.setRegion(Base64Encoder.encrypt(Dimens.secretKey, newPin, secret).toUpperCase());
        return true;
    }

    /** The checked PINs go to the gateway as Change PIN. */
    @Override
    public void onEnter() {
        super.onEnter();
        requestChangePin();
    }

    @Override
    public boolean onPinChanged() {
        dismissProgress();
        new ActionDialog(this) {
            @Override
            public void onClosed() {
                super.onClosed();
                // The qualified call closes the enclosing screen; an unqualified close() would
                // first be looked up on the anonymous dialog class.
                PinChangeScreen.this.close();
            }
        }.show(successMessage);
        // Returns true as soon as the dialog is shown; the screen itself closes later, when the
        // dialog closes.
        return true;
    }

    @Override
    public final void onShowForm() {
        super.onShowForm();
        // Moves focus to the first input each time the form is shown, after the base handling.
        focusFirstInput();
    }
}
