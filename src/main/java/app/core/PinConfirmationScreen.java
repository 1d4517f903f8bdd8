/*
 * Confirmation step of a bill payment form. loadLabels must run before buildScreen, because
 * buildScreen reads the captions it sets. buildScreen fills the summary with the mobile number and
 * amount, then lays out the optional mobile PIN row, the account section, the PIN field and the
 * submit button. isValidForm checks the base form, the mobile field and the account choice in that
 * order, and it records the selected account. onEnter sends the shared payment data to an
 * InquiryScreen4.
 */
package app.core;

public class PinConfirmationScreen extends BaseScreen {

    /**
     * The back action is enabled, the screen is marked as a confirmation step and it is not
     * editable.
     */
    public PinConfirmationScreen(FormScreen previous) {
        super(previous);

        setBackEnabled(true);
        setConfirmationStep(true);
        setEditable(false);
    }

    /// Creates the on-screen user interface.

    @Override
    public Screen buildScreen() {
        // getPaymentData() must already be non-null here, and so must its bill id, because both
        // are dereferenced without checks.
        BillPaymentData detail = getPaymentData();

        LegacyVector items = getSummaryItems();
        // The items are cleared first, so a rebuild does not add the mobile and amount rows a
        // second time.
        items.removeAllElements();
        FormField item1 = new FormField();
        item1.setLabel(mobileCaption.getText());
        // Only a leading 62 is replaced; for example, 628123 becomes 08123, while a 62 later in
        // the string is left as it is.
        item1.setValue(detail.getBillId().replaceAll("^62", "0"));
        items.add(item1);
        FormField item2 = new FormField();
        item2.setLabel(amountCaption.getText());
        item2.setValue(FormatText.formatRupiahString(detail.getAmount()));
        items.add(item2);

        Screen screen = super.buildScreen();

        // When the base screen is null, the rest of the layout is skipped and null goes back to
        // the caller.
        if (screen == null) {
            return null;
        }

        screen.setLayoutMode(1);
        screen.setScrollable(true);
        screen.addSpacer(headerSpacing);

        screen.addComponent(buildSummarySection());

        screen.addSpacer(itemSpacing);

        // The mobile PIN field and its button exist only when authRequired is set; resetForm and
        // isValidForm check the same flag before they use them.
        if (authRequired) {
            mobileField = new PinInputField(this, 2);
            // Input fields use offsets 2 and 3 from getVersion112 and buttons use offsets 1 and 2
            // from getVersion111, so the IDs in each group differ.
            mobileField.setId(2 + AppConfig.getVersion112());

            nextButton = new ActionButton(this);
            nextButton.setId(1 + AppConfig.getVersion111());

            screen.addComponent(createRow(mobileField, nextButton));

            screen.addSpacer(itemSpacing);
        }

        screen.addComponent(buildAccountSection());

        screen.addSpacer(itemSpacing);

        // A new PIN field is created on each build, using the pinLabel that loadLabels set.
        pinField = createPinField(pinLabel);
        pinField.setId(3 + AppConfig.getVersion112());

        screen.addComponent(pinField);

        /// Button to go to the next screen

        screen.addSpacer(itemSpacing);
        screen.addSpacer(itemSpacing);

        submitButton = createButton(nextButtonCaption);
        submitButton.setId(2 + AppConfig.getVersion111());

        screen.addComponent(submitButton);

        return screen;
    }

    /// Called when the user has selected an option in the menu.

    @Override
    public boolean onOption(int id) {
        boolean result = super.onOption(id);

        // The screen's activity opens once the base has started it.
        if (result) {
            // The activity opens only when the base class reports that it handled the option.
            openFormActivity();
        }

        return result;
    }

    /// Clears the screen for next use.

    @Override
    public void resetForm() {
        super.resetForm();

        // mobileField stays null until a build with authRequired set, hence the null check.
        if (authRequired && mobileField != null) {
            mobileField.setText("");
        }

        if (pinField != null) {
            pinField.setText("");
        }
    }

    /// Loads the captions of the screens contents.

    @Override
    public boolean loadLabels() {
        boolean result = super.loadLabels();

        if (!result) {
            return false;
        }

        /// Text of labels, buttons and so on

        pinLabel = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Label[pin].Caption", "PIN");
        // Each key joins the screen name with a fixed suffix; for a screen named X the PIN key is
        // Screen.X.Screen[confirmation].Label[pin].Caption, and the second argument is the
        // fallback caption.
        nextButtonCaption = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Button[next].Caption", "Lanjut");
        title = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Confirmation.Title", "").getText();
        mobileCaption = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Label[mobileno].Caption", "Nomor HP");
        amountCaption = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Label[amount].Caption", "Jumlah");

        return result;
    }

    /// Validates the screen and returns true if it is safe to proceed.

    @Override
    public boolean isValidForm() {
        if (!super.isValidForm()) {
            // Every failing check calls onLoadFinished before it returns false.
            onLoadFinished();
            return false;
        }

        if (authRequired && !isFieldValid(mobileField)) {
            onLoadFinished();
            return false;
        }

        // The account choice is checked only after the base and mobile checks pass.
        boolean valid = validateAccountSelection(accountOptions, accountChoice);

        if (!valid) {
            onLoadFinished();
            return false;
        }

        BillPaymentData detail = getPaymentData();

        // An empty BillPaymentData is created when there is none, so the account number below has
        // an object to go into.
        if (detail == null) {
            detail = new BillPaymentData();
            setPaymentData(detail);
        }

        // After a confirmed verification, later validations keep the stored account number instead
        // of overwriting it with the current selection.
        if (!confirmed) {
            detail.setAccountNumber(getSelectedAccount());
        }

        return valid;
    }

    public PinInputField mobileField;
    public ActionButton nextButton;

    public String title;

    /**
     * Set to true only in onClick, after requestVerification returns without throwing.
     */
    public boolean confirmed;

    public FormatText mobileCaption;
    public FormatText amountCaption;

    @Override
    public void onClick(Component c) {
        super.onClick(c);

        // Only nextButton is handled here; every other click goes only to the base class.
        if (c == nextButton) {
            try {
                hideKeyboard();

                requestVerification();

                confirmed = true;
            } catch (Exception e) {
                // a failed request leaves the screen unconfirmed
            }
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();

        BillPaymentData detail = getPaymentData();
        // The transaction code is stored before the data object is handed on, so the inquiry
        // screen sees it.
        detail.putEntry("session.trx.code", "001");

        // The next screen gets this screen as both its constructor argument and its caller, and it
        // shares this screen's session and payment data object.
        InquiryScreen4 screen = new InquiryScreen4(this);
        screen.setServiceCode(getServiceCode());
        screen.setResponseMessage(getScreenName());
        screen.setHeaderTitle(getHeaderTitle());
        screen.setSession(getSession());
        screen.setPaymentData(detail);
        screen.setTransactionType(1);
        screen.setUserId(getSession().getUserId());
        screen.setReference(getReference());
        screen.setCaller(this);
        screen.display(2);
        // onLoadFinished runs after the inquiry screen is displayed.
        onLoadFinished();
    }

}
