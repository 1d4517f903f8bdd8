/*
 * Transfer form screen with an optional saved-account picker, an optional QR scan button, account,
 * amount and notes inputs, and a next button. validateInput checks the inputs and fills the shared
 * payment data, which openConfirmation then passes to a TransferConfirmScreen. parseTransaction
 * fills the same inputs and payment data from a JSON payload and opens the confirmation itself.
 * The spinner, reset and preset-account methods all write to accountField, so buildContent must
 * have run before them.
 */
package app.core;

public class TransferAmountScreen extends AccountFormScreen {

    public String notesText;
    public FormatText scanCaption;
    public ActionButton scanButton;
    public FormInput amountField;
    public FormInput notesField;
    public FormInput accountField;
    public String accountNumber;

    public TransferAmountScreen(FormScreen screen) {
        super(screen);
        setBackEnabled(true);
        setShowFooter(true);
        // Its own checks (validateInput) run before the confirmation opens.
        setValidating(true);
    }

    /**
     * Returns null without adding anything when the base screen builds no container; otherwise
     * children are added in display order, with rowSpacing between them.
     */
    @Override
    public Screen buildContent() {
        Screen group;
        if ((group = super.buildContent()) == null) {
            return null;
        }
        group.setGravity(1);
        group.setScrollable(true);
        group.addSpacing(headerSpacing);
        group.add(createHeader());
        group.addSpacing(rowSpacing);
        if (!hasPresetAccount()) {
            accountPicker = createAccountPicker(false);
            // IDs come from AppConfig bases plus small offsets: the three inputs take
            // getVersion112 plus 1, 2 and 3, and the scan and next buttons take getVersion111 plus
            // 1 and 2.
            accountPicker.setId(AppConfig.getVersion113() + 1);
            group.add(accountPicker);
            group.addSpacing(rowSpacing);
        }
        if (isQrScanEnabled()) {
            ActionButton button = createButton(scanCaption);
            scanButton = button;
            button.setId(AppConfig.getVersion111() + 1);
            group.add(scanButton);
            group.addSpacing(rowSpacing);
        }
        accountField = new FormInput(this);
        accountField.setId(AppConfig.getVersion112() + 1);
        accountField.setGravity(17);
        accountField.setCharFilter(2);
        accountField.setSize(inputWidth, inputHeight);
        accountField.setBackground(inputBackground);
        accountField.applyTextStyle(new ClickAction(textFont, textSize, textColor, textStyle));
        accountField.applyHint(getAccountHint());
        accountField.applyHintColor(hintColor);
        accountField.setBorder(inputBorder);
        group.add(accountField);
        group.addSpacing(rowSpacing);
        amountField = new FormInput(this);
        amountField.setId(AppConfig.getVersion112() + 2);
        amountField.setGravity(17);
        amountField.setCharFilter(2);
        amountField.setSize(inputWidth, inputHeight);
        amountField.setBackground(inputBackground);
        amountField.applyTextStyle(new ClickAction(textFont, textSize, textColor, textStyle));
        amountField.applyHint(amountHint);
        amountField.applyHintColor(hintColor);
        amountField.setBorder(inputBorder);
        // The amount input watches its own text for thousands grouping, and validateInput later
        // strips the dots before comparing the amount.
        amountField.addThousandsWatcher(amountField);
        amountField.setMaxLength(getAmountMaxLength().getNumber());
        group.add(amountField);
        group.addSpacing(rowSpacing);
        notesField = new FormInput(this);
        notesField.setId(AppConfig.getVersion112() + 3);
        notesField.setGravity(17);
        notesField.setSize(inputWidth, inputHeight);
        notesField.setBackground(inputBackground);
        notesField.applyTextStyle(new ClickAction(textFont, textSize, textColor, textStyle));
        notesField.applyHint(getProductLabel());
        notesField.applyHintColor(hintColor);
        notesField.setBorder(inputBorder);
        notesField.setCharFilter(1);
        notesField.setMaxLength(notesMaxLength.getNumber());
        group.add(notesField);
        group.addSpacing(rowSpacing);
        group.addSpacing(rowSpacing);
        nextButton = createButton(nextCaption);
        nextButton.setId(AppConfig.getVersion111() + 2);
        group.add(nextButton);
        // A preset account is applied last because applySelectedAccount writes into accountField,
        // which exists only from this point on.
        if (hasPresetAccount()) {
            applySelectedAccount();
        }
        return group;
    }

    @Override
    public boolean onSelectionChanged(int i) {
        boolean onOptionSelected = super.onSelectionChanged(i);
        // The handler is notified with "1" on every selection change, and the base result is
        // returned unchanged.
        notifyHandler(getFlowContext(), "1");
        return onOptionSelected;
    }

    @Override
    public boolean onInputSubmitted(String str, InquiryTask task) {
        boolean onInputCommitted = super.onInputSubmitted(str, task);
        if (onInputCommitted) {
            openFormActivity();
        }
        return onInputCommitted;
    }

    @Override
    public void applySelectedAccount() {
        // The favorite's account number is written in and the input is made non-focusable, so the
        // user cannot type over it.
        String text = getFavoriteItem().getAccountNumber();
        accountField.setText(text);
        accountField.setFocusable(false);
    }

    @Override
    public void resetFields() {
        super.resetFields();
        // The picker goes back to index 0, which onSpinnerChanged treats as manual entry, and any
        // preset account is applied again after the inputs are cleared.
        if (accountPicker != null) {
            accountPicker.setSelection(0);
        }
        accountField.setText("");
        amountField.setText("");
        notesField.setText("");
        if (hasPresetAccount()) {
            applySelectedAccount();
        }
    }

    @Override
    public void parseTransaction(String str) {
        super.parseTransaction(str);
        // An exception at any step stops the rest: inputs already set keep their new text, and the
        // confirmation is not opened.
        try {
            // The payload holds a trx member that is itself a JSON string, and keys such as
            // session.trx.amount are read from it as flat names.
            JsonObjectWrapper jsonReader = new JsonObjectWrapper(str);
            jsonReader.getString("mode");
            JsonObjectWrapper jsonReader2 = new JsonObjectWrapper(jsonReader.getString("trx"));
            String amount = jsonReader2.getString("session.trx.amount");
            accountNumber = jsonReader2.getString("session.trx.toaccount.no");
            notesText = jsonReader2.getString("session.trx.notes");
            amountField.setText(amount);
            accountField.setText(accountNumber);
            notesField.setText(notesText);
            BillPaymentData data = getPaymentData();
            if (data == null) {
                data = new BillPaymentData();
                setPaymentData(data);
            }
            // The payment data gets the same fixed retry count and product code as in
            // validateInput, and openConfirmation is then called directly rather than through
            // validateInput.
            data.setMaxRetries(37);
            data.setProductCode("000000");
            data.setAmount(amount);
            data.setDueDate(accountNumber);
            data.setDescription(notesText);
            openConfirmation();
        } catch (Exception ignored) {
            // Malformed transfer data is ignored.
        }
    }

    @Override
    public boolean loadLabels() {
        boolean loadLabels = super.loadLabels();
        if (!loadLabels) {
            return false;
        }
        // Keys are built from the screen name; for a screen named Transfer, the next caption is
        // read from Screen.Transfer.Screen[input].Button[next].Caption.
        productLabel = getLabel("Screen." + getScreenName() + ".Screen[input].Label[notes].Caption", "Berita");
        scanCaption = getLabel("Screen." + getScreenName() + ".Screen[input].Button[scan].Caption", "Scan QRCode");
        nextCaption = getLabel("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Lanjut");
        return loadLabels;
    }

    @Override
    public boolean validateInput() {
        boolean validateInput = super.validateInput();
        // A failure in the base checks also calls onLoadFinished, while the later failures below
        // only show an error and return false.
        if (!validateInput) {
            onLoadFinished();
            return false;
        }
        // accountNumber keeps the typed or selected account so that openConfirmation can look it
        // up among the saved accounts.
        accountNumber = accountField.getValue();
        if (accountNumber.equals("")) {
            showError(getAccountRequiredMessage());
            return false;
        }
        // Dots are removed from the amount, so 1.500.000 becomes 1500000, which is both compared
        // with minAmount and stored as the amount.
        String replaceText = StringUtils.replaceText(amountField.getValue(), ".", "");
        if (replaceText.equals("")) {
            showError(amountRequiredMessage);
            return false;
        }
        if (FormatText.parseDoubleSafe(replaceText) < minAmount.getNumber()) {
            showError(minAmountMessage);
            return false;
        }
        String value = notesField.getValue();
        // Notes must match notesPattern and must not contain an apostrophe anywhere, so a note
        // such as rent's passes the pattern only to fail the check below.
        if (!value.matches(notesPattern.getPattern())) {
            showError(invalidNotesMessage);
            return false;
        }
        if (value.matches(".*'.*")) {
            showError(notesQuoteMessage);
            return false;
        }
        BillPaymentData data = getPaymentData();
        if (data == null) {
            data = new BillPaymentData();
            setPaymentData(data);
        }
        data.setMaxRetries(37);
        data.setProductCode("000000");
        data.setAmount(replaceText);
        // The destination is the due date, which the confirmation sends as session.trx.toaccount.no.
        data.setDueDate(accountNumber);
        // savedAccountSelected is set by onSpinnerChanged: the count is 2 for an account picked
        // from the saved list and 1 otherwise.
        if (savedAccountSelected) {
            data.setCount(2);
        } else {
            data.setCount(1);
        }
        if (!"".equals(value)) {
            data.setDescription(value);
        }
        return validateInput;
    }

    @Override
    public void onButtonClicked(Component event) {
        super.onButtonClicked(event);
        if (event == scanButton) {
            new QrGenerator(this).start();
        }
    }

    @Override
    public void openConfirmation() {
        super.openConfirmation();
        LegacyVector items = getSavedAccounts();
        int size = items.size();
        // z becomes true when accountNumber equals the number of any saved account, and the
        // confirmation is then told not to allow saving it.
        boolean z = false;
        for (int i = 0; i < size; i++) {
            if (accountNumber.equals(((BankOption) items.get(i)).getAccountNumber())) {
                z = true;
            }
        }
        TransferConfirmScreen confirmScreen = new TransferConfirmScreen(this);
        confirmScreen.setModuleName(getModuleName());
        confirmScreen.setScreenName(getScreenName());
        confirmScreen.setTitle(getTitle());
        confirmScreen.setFlowContext(getFlowContext());
        confirmScreen.setPaymentData(getPaymentData());
        confirmScreen.setMode(1);
        confirmScreen.setMenuCode(getFlowContext().getMenuCode());
        confirmScreen.setAllowSaveAccount(!z);
        confirmScreen.setSavedAccounts(getSavedAccounts());
        confirmScreen.setPreviousScreen(this);
        confirmScreen.open(2);
        onLoadFinished();
    }

    @Override
    public void onSpinnerChanged(AccountPicker billNumberField, int i) {
        super.onSpinnerChanged(billNumberField, i);
        if (billNumberField == accountPicker) {
            // The saved-account list is read at index i before the check for 0, so it needs an
            // entry at index 0; choosing 0 makes accountField editable again without changing its
            // text.
            String selectedNumber = ((BankOption) getSavedAccounts().elementAt(i)).getAccountNumber();
            if (i == 0) {
                accountField.setFocusable(true);
                savedAccountSelected = false;
                return;
            }
            accountField.setText(selectedNumber);
            accountField.setFocusable(false);
            savedAccountSelected = true;
        }
    }
}
