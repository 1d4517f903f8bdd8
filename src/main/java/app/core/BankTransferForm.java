/*
 * Builds and checks a bank transfer form with a bank picker, an optional saved-account picker, a
 * destination number input and an amount input. The bank picker's rows come from a JSON bank list
 * read from the screen's labels. loadLabels must run before buildContent, because it sets
 * bankOptions, the label format and the card length limits that the widgets use.
 * createProductPicker builds bankIndexMap, which maps a bank code to its picker row so that saved
 * accounts and the default bank code can select a row. validateInput writes the choices into the
 * shared BillPaymentData, and openConfirmation relies on the accountNumber it stored when it opens
 * the inquiry screen.
 */
package app.core;

public class BankTransferForm extends AccountFormScreen {
    public FormInput destinationInput;
    public FormInput amountInput;
    public AccountPicker bankList;

    /**
     * Row 0 is a placeholder whose code is empty and whose name is the bank caption; each later
     * row is a parsed bank, at the same index as its picker label. It stays null until a bank list
     * parses with at least one bank.
     */
    public LegacyVector bankOptions;
    /**
     * Maps a bank code to its picker row as an Integer; row 0, the placeholder, is never entered.
     */
    public DictionaryMap bankIndexMap;
    /**
     * Set by validateInput and compared in openConfirmation with the numbers of the saved
     * accounts.
     */
    public String accountNumber;

    public FormatText bankLabel;
    public FormatText bankError;
    public FormatText bankFormat;
    public FormatText defaultBankCode;
    /**
     * The maximum caps what the destination input accepts, and the minimum is checked on submit;
     * both default to 16.
     */
    public BoxedInt minCardLength;
    public BoxedInt maxCardLength;
    public FormatText cardLengthError;

    public BankTransferForm(FormScreen form) {
        super(form);
        setBackEnabled(true);
        setMenuEnabled(true);
        // Its own checks (validateInput) run before the inquiry opens.
        setValidating(true);
    }

    @Override
    public Screen buildContent() {
        Screen screen = super.buildContent();
        if (screen == null) {
            return null;
        }

        screen.setGravity(1);
        screen.setFullWidth(true);
        screen.addSpacer(headerMargin);
        screen.add(createHeader());
        screen.addSpacer(controlMargin);

        // A default bank code of "0" keeps the picker's own selection. Any other code is looked up
        // in bankIndexMap, which must contain it.
        bankList = findProductPicker();
        bankList.setId(AppConfig.getVersion113() + 1);
        if (!defaultBankCode.getText().equals("0")) {
            Integer index = (Integer) bankIndexMap.get(defaultBankCode.getText());
            bankList.setSelectedIndex(index.intValue());
        }
        screen.add(bankList);
        screen.addSpacer(controlMargin);

        // With a preset account the saved-account picker is not created here, so resetFields and
        // onItemSelected check accountPicker for null.
        if (!hasPresetAccount()) {
            accountPicker = createAccountPicker(false);
            accountPicker.setId(AppConfig.getVersion113() + 2);
            screen.add(accountPicker);
            screen.addSpacer(controlMargin);
        }

        destinationInput = new FormInput(this);
        destinationInput.setId(AppConfig.getVersion112() + 1);
        destinationInput.setMaxLength(maxCardLength.getValue2());
        destinationInput.setGravity(17);
        destinationInput.setCharFilter(2);
        destinationInput.setSize(inputWidth, inputHeight);
        destinationInput.setBackground(inputBackground);
        destinationInput.applyTextStyle(new ClickAction(textFont, textSize, textColor, textStyle));
        destinationInput.applyHint(getAccountLabel());
        destinationInput.applyHintColor(hintColor);
        destinationInput.setBorder(inputBorder);
        screen.add(destinationInput);
        screen.addSpacer(controlMargin);

        amountInput = new FormInput(this);
        amountInput.setId(AppConfig.getVersion112() + 2);
        amountInput.setGravity(17);
        amountInput.setCharFilter(2);
        amountInput.setSize(inputWidth, inputHeight);
        amountInput.setBackground(inputBackground);
        amountInput.applyTextStyle(new ClickAction(textFont, textSize, textColor, textStyle));
        amountInput.applyHint(amountHint);
        amountInput.applyHintColor(hintColor);
        amountInput.setBorder(inputBorder);
        amountInput.addThousandsWatcher(amountInput);
        amountInput.setMaxLength(getAmountMaxLength().getValue2());
        screen.add(amountInput);
        screen.addSpacer(controlMargin);

        screen.addSpacer(controlMargin);
        nextButton = createButton(nextCaption);
        nextButton.setId(AppConfig.getVersion111() + 1);
        screen.add(nextButton);

        // This runs last because applySelectedAccount writes into bankList and destinationInput,
        // which must already exist.
        if (hasPresetAccount()) {
            applySelectedAccount();
        }

        return screen;
    }

    @Override
    public boolean onSelectionChanged(int stepIndex) {
        // After the parent's handling, the handler is always notified with the flow context and
        // "1", whatever the parent returned.
        boolean selected = super.onSelectionChanged(stepIndex);
        notifyHandler(getFlowContext(), "1");
        return selected;
    }

    @Override
    public boolean onInputSubmitted(String value, InquiryTask task) {
        // The form activity opens only when the parent accepted the reply.
        boolean submitted = super.onInputSubmitted(value, task);
        if (submitted) {
            openFormActivity();
        }
        return submitted;
    }

    /**
     * An empty branch on the favourite resets the bank to the placeholder row. A branch found in
     * bankIndexMap selects that bank and disables the picker, while an unknown branch falls back
     * to row 0 and leaves the picker enabled. The destination is then filled and made
     * non-focusable, so it cannot be edited.
     */
    @Override
    public void applySelectedAccount() {
        BankOption option = getFavoriteItem();
        String branch = option.getBranch();

        if (branch.equals("")) {
            bankList.setSelectedIndex(0);
        } else {
            Integer index = (Integer) bankIndexMap.get(branch);
            bankList.setSelectedIndex(index == null ? 0 : index.intValue());
            bankList.setEnabled(index == null);
        }

        destinationInput.setText(option.getAccountNumber());
        destinationInput.setFocusable(false);
    }

    /**
     * Row 0 shows the placeholder name alone; every other row fills bankFormat's [bankcode] and
     * [bankname] slots. For example, code "001" and name "Alpha" with the default format give "001
     * - Alpha". If no bank list was parsed, the picker gets no options and no map is built.
     */
    @Override
    public AccountPicker createProductPicker() {
        AccountPicker picker = new AccountPicker(this);
        picker.setGravity(17);

        if (bankOptions != null) {
            bankIndexMap = new DictionaryMap();
            String[] labels = new String[bankOptions.size()];

            int i = 0;
            while (i < bankOptions.size()) {
                BankItem entry = (BankItem) bankOptions.elementAt(i);
                if (i == 0) {
                    labels[i] = entry.getName();
                } else {
                    String label = StringUtils.replaceText(bankFormat.getText(), "[bankcode]", entry.getCode());
                    label = StringUtils.replaceText(label, "[bankname]", entry.getName());
                    labels[i] = label;
                    bankIndexMap.put(entry.getCode(), i);
                }
                i++;
            }

            picker.setOptions(labels);
            picker.setSize(comboWidthLong, comboHeightShort);
            // Two labels means exactly one real bank, so it is preselected and the picker is
            // locked. The default bank list falls into this case.
            if (labels.length == 2) {
                picker.setSelectedIndex(1);
                picker.setEnabled(false);
            }
        }

        return picker;
    }

    /**
     * Every picker returns to its first row and both inputs are cleared; a preset account is then
     * applied again so it survives the reset.
     */
    @Override
    public void resetFields() {
        super.resetFields();
        bankList.setSelectedIndex(0);
        if (accountPicker != null) {
            accountPicker.setSelectedIndex(0);
        }
        destinationInput.setText("");
        amountInput.setText("");
        if (hasPresetAccount()) {
            applySelectedAccount();
        }
    }

    /**
     * Each label and setting has a fallback default. parseBankList runs here and, through
     * buildBankOptions, also sets bankLabel and bankError.
     */
    @Override
    public boolean loadLabels() {
        boolean loaded = super.loadLabels();
        if (!loaded) {
            return false;
        }

        nextCaption = getLabel("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Lanjut");
        bankFormat = getLabel("Screen.Format.Bank.Destination", "[bankcode] - [bankname]");
        defaultBankCode = getLabel("Screen.Default.Bank.Destination", "0");
        parseBankList(getLabel("Screen." + getScreenName() + ".Bank.Destination.List",
                "{\"banks\":[{\"bank.code\":\"000\",\"bank.name\":\"No Bank Defined\"}]}").getText());

        minCardLength = getIntSetting("Screen.Length.Min.CreditCard", 16);
        maxCardLength = getIntSetting("Screen.Length.Max.CreditCard", 16);
        cardLengthError = getLabel("Screen.ErrorMessage.CreditCard.Length", "Nomor Kartu Kredit Minimal " + minCardLength.getValue2() + " Digit");

        return loaded;
    }

    /**
     * The checks run in order: the parent's checks (which also call onLoadFinished on failure), a
     * real bank row, a non-empty destination, the minimum length and a non-empty amount. The first
     * failure shows its message and returns false; on success the choices go into the payment
     * data, which is created if none is set.
     */
    @Override
    public boolean validateInput() {
        boolean valid = super.validateInput();
        if (!valid) {
            onLoadFinished();
            return false;
        }

        int bankIndex = bankList.getSelectedIndex();
        if (bankIndex == 0) {
            showError(bankError);
            return false;
        }

        accountNumber = destinationInput.getValue();
        if (accountNumber.equals("")) {
            showError(getAccountRequiredMessage());
            return false;
        }

        // Only the minimum is checked here, because the input's max length enforces the maximum;
        // with both at 16, exactly 16 characters pass.
        if (accountNumber.length() < minCardLength.getValue2()) {
            showError(cardLengthError);
            return false;
        }

        // Every "." is removed from the amount, so "1.500.000" is stored as "1500000".
        String amount = StringUtils.replaceText(amountInput.getValue(), ".", "");
        if (amount.equals("")) {
            showError(amountRequiredMessage);
            return false;
        }

        // bankIndex is at least 1 here, and it indexes bankOptions directly because the picker
        // labels and the options share indexes.
        BankItem entry = (BankItem) bankOptions.elementAt(bankIndex);
        String bankCode = entry.getCode();
        String bankName = entry.getName();

        BillPaymentData paymentData = getPaymentData();
        if (paymentData == null) {
            paymentData = new BillPaymentData();
            setPaymentData(paymentData);
        }

        // The destination number goes into the due-date field and the bank into the operator
        // fields. The fixed values 37, "000000" and an empty currency are written on every submit.
        paymentData.setMaxRetries(37);
        paymentData.setProductCode("000000");
        paymentData.setOperator(bankCode);
        paymentData.setOperatorName(bankName);
        paymentData.setAmount(amount);
        paymentData.setCurrency("");
        paymentData.setDueDate(accountNumber);

        // Count is 2 when a saved account filled the form and 1 otherwise.
        if (savedAccountSelected) {
            paymentData.setCount(2);
        } else {
            paymentData.setCount(1);
        }

        // Both session values are read back from the payment data just written, so the stored
        // reference is the empty currency.
        AppConfig.putSessionValue("session.trx.product.code", paymentData.getProductCode());
        AppConfig.putSessionValue("session.trx.referensi", paymentData.getCurrency());

        return valid;
    }

    /**
     * Turns JSON bank strings into a list one longer than the array, reading bank.code and
     * bank.name from each: two banks give three rows, with the placeholder at row 0. An empty
     * array returns null and leaves bankLabel and bankError unset.
     */
    public LegacyVector buildBankOptions(String[] banks) {
        LegacyVector options = null;
        int i = 0;

        if (banks.length > 0) {
            bankLabel = getLabel("Screen." + getScreenName() + ".Screen[input].Label[bank].Caption", "Bank Tujuan");
            bankError = getLabel("Screen." + getScreenName() + ".Screen[input].Bank[mandatory].ErrorMessage", bankLabel.getText() + " tidak boleh kosong");
            options = new LegacyVector();
            options.setSize(banks.length + 1);

            BankItem entry = new BankItem();
            entry.setCode("");
            entry.setName(bankLabel.getText());
            options.setElementAt(entry, 0);
        }

        while (i < banks.length) {
            JsonObjectWrapper bank = new JsonObjectWrapper(banks[i]);
            BankItem entry = new BankItem();
            entry.setCode(bank.getString("bank.code"));
            entry.setName(bank.getString("bank.name"));
            // i is incremented before the store, so bank i lands at row i+1 and row 0 stays the
            // placeholder.
            i++;
            options.setElementAt(entry, i);
        }

        return options;
    }

    /**
     * On any exception, bankOptions keeps its previous value.
     */
    public final void parseBankList(String value) {
        try {
            bankOptions = buildBankOptions(new JsonObjectWrapper(value).getStringArray("banks"));
        } catch (Exception e) {
            // Ignore malformed bank list.
        }
    }

    /**
     * Every saved account whose number equals accountNumber counts as a match, so the recipient is
     * not new. A match with an empty branch also copies its name and value into the payment data's
     * period fields and marks the data confirmed. The inquiry screen is then opened in mode 2 with
     * the payment data and the account list, and onLoadFinished runs after the open call.
     */
    @Override
    public void openConfirmation() {
        super.openConfirmation();
        boolean matchFound = false;
        LegacyVector options = getAccountList();
        int count = options.size();

        int i = 0;
        while (i < count) {
            BankOption option = (BankOption) options.get(i);
            if (accountNumber.equals(option.getAccountNumber())) {
                if (option.getBranch().equals("")) {
                    BillPaymentData paymentData = getPaymentData();
                    paymentData.setPeriodTitle(option.getName());
                    paymentData.setPeriod(option.getValue());
                    paymentData.setConfirmed(true);
                }
                matchFound = true;
            }
            i++;
        }

        TransferInquiryScreen screen = new TransferInquiryScreen(this);
        screen.setMenuCode(getMenuCode());
        screen.setScreenName(getScreenName());
        screen.setServiceCode(getServiceCode());
        screen.setController(getController());
        screen.setPaymentData(getPaymentData());
        screen.setPaymentMethod(1);
        screen.setControllerName(getController().getName());
        screen.setNewRecipient(!matchFound);
        screen.setAccountList(getAccountList());
        screen.setParentScreen(this);
        screen.open(2);

        onLoadFinished();
    }

    @Override
    public void onItemSelected(AccountPicker picker, int index) {
        super.onItemSelected(picker, index);
        // Changing the bank while the chosen saved account has a branch drops that account: the
        // account picker returns to row 0, and the destination is cleared and made editable.
        if (picker == bankList && accountPicker != null) {
            int selectedIndex = accountPicker.getSelectedIndex();
            BankOption option = (BankOption) getAccountList().elementAt(selectedIndex);
            if (!option.getBranch().equals("")) {
                accountPicker.setSelectedIndex(0);
                destinationInput.setText("");
                destinationInput.setFocusable(true);
                return;
            }
        } else if (picker == accountPicker) {
            BankOption option = (BankOption) getAccountList().elementAt(index);
            String code = option.getAccountNumber();
            // Row 0 of the account list means no saved account, so the bank resets and the
            // destination becomes editable but keeps its text.
            if (index == 0) {
                bankList.setSelectedIndex(0);
                destinationInput.setFocusable(true);
                savedAccountSelected = false;
                return;
            }

            // A saved account selects its bank by branch code, falling back to row 0 for an empty
            // or unknown code, then fills and locks the destination.
            String branch = option.getBranch();
            if (branch.equals("")) {
                bankList.setSelectedIndex(0);
            } else {
                Integer bankIndex = (Integer) bankIndexMap.get(branch);
                bankList.setSelectedIndex(bankIndex == null ? 0 : bankIndex.intValue());
            }

            destinationInput.setText(code);
            destinationInput.setFocusable(false);
            savedAccountSelected = true;
        }
    }
}
