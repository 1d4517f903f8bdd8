/*
 * Confirmation step of a bill payment. buildScreen fills the summary rows from the loaded labels
 * and transaction data, then lays out the summary, optional save and token rows, a PIN field and a
 * pay button. validateAndSubmit checks the save name, token and PIN, then records the results in
 * the transaction data and the session. onEnter opens a PaymentScreen carrying this screen's data.
 * Pressing the token button requests a token and sets hasSubmitted.
 */
package app.core;

public class PaymentConfirmScreen2 extends BaseScreen {
    public String amountText;
    public FormatText billNumberLabel;
    public FormatText amountLabel;
    public PinInputField paymentPanel;
    public ActionButton confirmationListener;
    /**
     * Set once a token request and timer start without throwing. While it is still false,
     * validateAndSubmit copies getTokenValue into the transaction data.
     */
    public boolean hasSubmitted;

    public PaymentConfirmScreen2(FormScreen screen) {
        super(screen);
        setConfirmationMode(true);
        setHeaderVisible(true);
        setFooterVisible(true);
    }

    @Override
    public Screen buildScreen() {
        // Needs loadLabels to have run and transaction data to be set, since both labels and the
        // bill id are read here.
        BillPaymentData paymentData = getTransactionData();
        LegacyVector formFields = getSummaryItems();

        // The summary list is cleared first, so rebuilding the screen does not duplicate rows; it
        // always ends with exactly the bill-number and amount rows.
        formFields.removeAllElements();

        FormField field = new FormField();
        field.setLabel(billNumberLabel.getText());
        field.setValue(paymentData.getBillId());
        formFields.add(field);

        FormField amountField = new FormField();
        amountField.setLabel(amountLabel.getText());
        amountField.setValue(amountText);
        formFields.add(amountField);

        Screen screen = super.buildScreen();

        if (screen == null) {
            return null;
        }

        screen.setColumnCount(1);

        screen.setScrollable(true);
        screen.addSpace(headerSpacing);

        screen.addComponent(createSummaryView());

        screen.addSpace(itemSpacing);

        // hasSaveOption returns false here, so this section appears only when a subclass enables
        // it.
        if (hasSaveOption()) {
            screen.addComponent(createSaveSection(saveCaption, saveNameCaption));
            screen.addSpace(itemSpacing);
        }

        if (isTokenRequired()) {
            // Id offsets keep every component distinct: the token field is +2 and the PIN field +3
            // on one base, and the token button is +1 and the pay button +2 on the other.
            paymentPanel = new PinInputField(this, 2);
            paymentPanel.setComponentId(AppConfig.getVersion112() + 2);

            confirmationListener = new ActionButton(this);
            confirmationListener.setComponentId(AppConfig.getVersion111() + 1);

            screen.addComponent(createTokenRow(paymentPanel, confirmationListener));

            screen.addSpace(itemSpacing);
        }

        screen.addComponent(createSeparator());

        screen.addSpace(itemSpacing);

        pinField = createPinField(pinCaption);
        pinField.setComponentId(AppConfig.getVersion112() + 3);
        screen.addComponent(pinField);

        screen.addSpace(itemSpacing);
        screen.addSpace(itemSpacing);

        nextButton = createButton(buttonCaption);
        nextButton.setComponentId(AppConfig.getVersion111() + 2);
        screen.addComponent(nextButton);

        return screen;
    }

    @Override
    public boolean onAction(int actionId) {
        boolean result = super.onAction(actionId);

        if (!result) {
            return false;
        }

        // Opens the form activity only after the base screen has accepted the action.
        openFormActivity();

        return result;
    }

    @Override
    public boolean loadLabels() {
        boolean result = super.loadLabels();

        if (!result) {
            return false;
        }

        // Keys sit under Screen[confirmation]; pinCaption and buttonCaption are the inherited
        // fields that buildScreen reads.
        billNumberLabel = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Label[billid].Caption", "Nomor Kartu");
        amountLabel = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Label[amount].Caption", "JML Pembayaran");
        pinCaption = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Label[pin].Caption", "PIN");
        buttonCaption = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Button[next].Caption", "Bayar");

        return result;
    }

    @Override
    public boolean validateAndSubmit() {
        if (!super.validateAndSubmit()) {
            onLoadFinished();

            return false;
        }

        boolean isPaid = false;
        String feeAmount = null;

        if (hasSaveOption() && saveCheckBox.isChecked()) {
            // feeAmount takes the typed save name; an empty name stops submission with the
            // empty-name message.
            feeAmount = saveNameField.getInputText();

            if (feeAmount.equals("")) {
                showValidationError(emptyNameMessage);

                return false;
            }

            LegacyVector banks = getSavedItems();
            int bankIndex = banks.size();

            // Reject a name that is already in use
            for (int i = 0; i < bankIndex; i++) {
                // For example, typing "Home" when a saved item is already named "Home" is rejected
                // with the duplicate message. The comparison is exact and case-sensitive.
                BankOption option = (BankOption) banks.get(i);

                if (feeAmount.equals(option.getName())) {
                    onLoadFinished();
                    showValidationError(getDuplicateNameMessage());

                    return false;
                }
            }

            // isPaid ends up true only when saving was asked for and the name is new.
            isPaid = true;
        }

        // The token is checked only when a token is required, which is never the case in this
        // class.
        if (isTokenRequired() && !validateToken(paymentPanel)) {
            onLoadFinished();

            return false;
        }

        boolean result = validatePin(pinRequiredMessage, pinLength);

        if (!result) {
            onLoadFinished();

            return false;
        }

        BillPaymentData paymentData = getTransactionData();

        // Records whether a save was asked for; the name is stored with setFine only in that case.
        paymentData.setPaid(isPaid);

        if (isPaid) {
            paymentData.setFine(feeAmount);
        }

        // The transaction amount is copied into the session before the method returns success.
        AppConfig.setSessionValue("session.trx.amount", paymentData.getAmount());

        if (!hasSubmitted) {
            paymentData.setTokenValue(getTokenValue());
        }

        return result;
    }

    public void setAmountText(String amount) {
        amountText = amount;
    }

    @Override
    public void onChildEvent(Component component) {
        super.onChildEvent(component);

        if (component == confirmationListener) {
            // Any exception from the request or the timer is swallowed; hasSubmitted stays false,
            // so the PIN value is still copied on submit.
            try {
                requestToken();
                startTokenTimer();
                hasSubmitted = true;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();

        // The next screen copies module, screen name, title, owner, transaction data, menu code
        // and selected account from this one. It starts at step 1 with this screen as its previous
        // screen.
        PaymentScreen nextScreen = new PaymentScreen(this);

        nextScreen.setModuleName(getModuleName());
        nextScreen.setScreenName(getScreenName());
        nextScreen.setScreenTitle(getScreenTitle());
        nextScreen.setOwnerForm(getOwnerForm());
        nextScreen.setTransactionData(getTransactionData());
        nextScreen.setStep(1);
        nextScreen.setMenuCode(getOwnerForm().getMenuCode());
        nextScreen.setSelectedAccount(getSelectedAccount());

        nextScreen.setPreviousScreen(this);
        nextScreen.open(3);
    }

    /* The save-as-favourite part and the token row (neither is offered by a node here). */
    public FormatText buttonCaption;
    public FormatText saveCaption;
    public FormatText saveNameCaption;
    public FormatText emptyNameMessage;
    public ToggleView saveCheckBox;
    public FormInput saveNameField;

    /**
     * Returning false skips the save section in buildScreen and the name checks in
     * validateAndSubmit.
     */
    public boolean hasSaveOption() {
        return false;
    }

    /**
     * Returning false skips the token row in buildScreen and the token check in validateAndSubmit.
     */
    public boolean isTokenRequired() {
        return false;
    }

    /** The check box and the name to save the bill under, on one line. */
    public Component createSaveSection(FormatText caption, FormatText nameCaption) {
        saveCheckBox = new ToggleView(this);
        saveCheckBox.setText(caption.getText());
        saveNameField = new FormInput(this);
        saveNameField.setHint(nameCaption.getText());
        return createRow(saveCheckBox, saveNameField);
    }

    /** The bill's favourites saved so far, whose names a new one may not take. */
    public LegacyVector getSavedItems() {
        return getMenuData();
    }

    public FormatText getDuplicateNameMessage() {
        // The default message appends " sudah ada" to the save-name caption's text.
        return getLabel("Screen." + getScreenName() + ".Screen[confirmation].FavoriteName[duplicate].ErrorMessage",
                saveNameCaption.getText() + " sudah ada");
    }

    public Component createSummaryView() {
        return buildSummarySection();
    }

    public Component createTokenRow(PinInputField token, ActionButton button) {
        return createRow(token, button);
    }

    public void requestToken() throws Exception {
        // May throw; onChildEvent catches it and leaves hasSubmitted false.
        requestVerification();
    }

    /** The token is asked by SMS; no countdown is shown beside it. */
    public void startTokenTimer() {
    }

    public boolean validateToken(PinInputField token) {
        // The token passes when isFieldValid accepts the field.
        return isFieldValid(token);
    }

    /** The PIN typed, which the payment sends. */
    public String getTokenValue() {
        return pinField.getValue();
    }
}
