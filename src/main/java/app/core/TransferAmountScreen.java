package app.core;

public class TransferAmountScreen extends BaseScreen {

    public String notesText;
    public FormatText scanCaption;
    public ActionButton scanButton;
    public TextInputField amountField;
    public TextInputField notesField;
    public TextInputField accountField;
    public String accountNumber;

    public TransferAmountScreen(FormScreen screen) {
        super(screen);
        setBackEnabled(true);
        setMenuEnabled(true);
    }

    @Override
    public ComponentGroup buildLayout() {
        ComponentGroup group;
        if ((group = super.buildLayout()) == null) {
            return null;
        }
        group.setAlignment(1);
        group.setScrollable(true);
        group.addSpacing(headerSpacing);
        group.add(createHeader());
        group.addSpacing(itemSpacing);
        if (!isAccountPreset()) {
            accountSelector = createAccountSelector(false);
            accountSelector.setHeight(Dimens.listHeight() + 1);
            group.add(accountSelector);
            group.addSpacing(itemSpacing);
        }
        if (canScan()) {
            ActionButton button = createButton(scanCaption);
            scanButton = button;
            button.setHeight(Dimens.buttonHeight() + 1);
            group.add(scanButton);
            group.addSpacing(itemSpacing);
        }
        accountField = new TextInputField(this);
        accountField.setHeight(Dimens.fieldHeight() + 1);
        accountField.setAlignment(17);
        accountField.setInputType(2);
        accountField.setMargins(fieldMarginX, fieldMarginY);
        accountField.setBackgroundStyle(fieldBackground);
        accountField.setFont(new FontStyle(fontName, fontStyle, fontSize, fontColor));
        accountField.setLabel(getAccountLabel());
        accountField.setLabelColor(labelColor);
        accountField.setDefaults(DefaultStringPair);
        group.add(accountField);
        group.addSpacing(itemSpacing);
        amountField = new TextInputField(this);
        amountField.setHeight(Dimens.fieldHeight() + 2);
        amountField.setAlignment(17);
        amountField.setInputType(2);
        amountField.setMargins(fieldMarginX, fieldMarginY);
        amountField.setBackgroundStyle(fieldBackground);
        amountField.setFont(new FontStyle(fontName, fontStyle, fontSize, fontColor));
        amountField.setLabel(amountLabel);
        amountField.setLabelColor(labelColor);
        amountField.setDefaults(DefaultStringPair);
        amountField.addThousandsWatcher(amountField);
        amountField.setMaxLength(getAmountLengthSetting().asInt());
        group.add(amountField);
        group.addSpacing(itemSpacing);
        notesField = new TextInputField(this);
        notesField.setHeight(Dimens.fieldHeight() + 1);
        notesField.setAlignment(17);
        notesField.setMargins(fieldMarginX, fieldMarginY);
        notesField.setBackgroundStyle(fieldBackground);
        notesField.setFont(new FontStyle(fontName, fontStyle, fontSize, fontColor));
        notesField.setLabel(getProductLabel());
        notesField.setLabelColor(labelColor);
        notesField.setDefaults(DefaultStringPair);
        notesField.setInputType(1);
        notesField.setMaxLength(getNotesLengthSetting().asInt());
        group.add(notesField);
        group.addSpacing(itemSpacing);
        group.addSpacing(itemSpacing);
        nextButton = createButton(nextCaption);
        nextButton.setHeight(Dimens.buttonHeight() + 2);
        group.add(nextButton);
        if (isAccountPreset()) {
            applySelectedAccount();
        }
        return group;
    }

    @Override
    public boolean onOptionSelected(int i) {
        boolean onOptionSelected = super.onOptionSelected(i);
        notifyHandler((FallbackHandler) getOwner(), "1");
        return onOptionSelected;
    }

    @Override
    public boolean onInputCommitted(String str, InquiryTask task) {
        boolean onInputCommitted = super.onInputCommitted(str, task);
        if (onInputCommitted) {
            refresh();
        }
        return onInputCommitted;
    }

    @Override
    public void applySelectedAccount() {
        String text = accountMinLengthMessage().getText();
        accountField.setText(text);
        accountField.setFocusable(false);
    }

    @Override
    public void resetFields() {
        super.resetFields();
        if (accountSelector != null) {
            accountSelector.setSelection(0);
        }
        accountField.setText("");
        amountField.setText("");
        notesField.setText("");
    }

    @Override
    public void applyTransferData(String str) {
        super.applyTransferData(str);
        try {
            JsonReader jsonReader = new JsonReader(str);
            jsonReader.getString("mode");
            JsonReader jsonReader2 = new JsonReader(jsonReader.getString(""));
            String amount = jsonReader2.getString("session.trx.amount");
            accountNumber = jsonReader2.getString("session.trx.toaccount.no");
            notesText = jsonReader2.getString("session.trx.notes");
            amountField.setText(amount);
            accountField.setText(accountNumber);
            notesField.setText(notesText);
            BillPaymentData data = getTransaction();
            if (data == null) {
                data = new BillPaymentData();
                setTransaction(data);
            }
            data.setType(37);
            data.setProcessingCode("000000");
            data.setAmount(amount);
            data.setAccountNumber(accountNumber);
            data.setNotes(notesText);
            showConfirmation();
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
        productLabel = getLocalized("Screen." + getScreenName() + ".Screen[input].Label[notes].Caption", "Berita");
        scanCaption = getLocalized("Screen." + getScreenName() + ".Screen[input].Button[scan].Caption", "Scan QRCode");
        nextCaption = getLocalized("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Lanjut");
        return loadLabels;
    }

    @Override
    public boolean validateInput() {
        boolean validateInput = super.validateInput();
        if (!validateInput) {
            hideProgress();
            return false;
        }
        accountNumber = accountField.getValue();
        if (accountNumber.equals("")) {
            showError(getAccountRequiredMessage());
            return false;
        }
        String replaceText = StringUtils.replaceText(amountField.getValue(), ".", "");
        if (replaceText.equals("")) {
            showError(amountRequiredMessage);
            return false;
        }
        if (FormatText.parseDoubleSafe(replaceText) < minimumAmount.asInt()) {
            showError(amountTooLowMessage);
            return false;
        }
        String value = notesField.getValue();
        if (!value.matches(notesPattern.getPattern())) {
            showError(invalidNotesMessage);
            return false;
        }
        if (value.matches(".*'.*")) {
            showError(notesQuoteMessage);
            return false;
        }
        BillPaymentData data = getTransaction();
        if (data == null) {
            data = new BillPaymentData();
            setTransaction(data);
        }
        data.setType(37);
        data.setProcessingCode("000000");
        data.setAmount(replaceText);
        data.setAccountNumber(accountNumber);
        if (accountFromList) {
            data.setAccountSource(2);
        } else {
            data.setAccountSource(1);
        }
        if (!"".equals(value)) {
            data.setNotes(value);
        }
        return validateInput;
    }

    @Override
    public void onClick(Event event) {
        super.onClick(event);
        if (event == scanButton) {
            new QrGenerator(this).start();
        }
    }

    @Override
    public void showConfirmation() {
        super.showConfirmation();
        ItemList items = getAccountItems();
        int size = items.size();
        boolean z = false;
        for (int i = 0; i < size; i++) {
            if (accountNumber.equals(((Item) items.get(i)).getNumber())) {
                z = true;
            }
        }
        ConfirmScreen confirmScreen = new ConfirmScreen(this);
        confirmScreen.setModuleName(getModuleName());
        confirmScreen.setScreenName(getScreenName());
        confirmScreen.setTitle(getTitle());
        confirmScreen.setOwner(getOwner());
        confirmScreen.setTransaction(getTransaction());
        confirmScreen.setMode(1);
        confirmScreen.setIdentifier(getOwner().getIdentifier());
        confirmScreen.setSaveAccountVisible(!z);
        confirmScreen.setAccountItems(getAccountItems());
        confirmScreen.setPreviousScreen(this);
        confirmScreen.open(2);
        hideProgress();
    }

    @Override
    public void onItemSelected(FormField billNumberField, int i) {
        super.onItemSelected(billNumberField, i);
        if (billNumberField == accountSelector) {
            String selectedNumber = ((Item) getAccountItems().elementAt(i)).getNumber();
            if (i == 0) {
                accountField.setFocusable(true);
                accountFromList = false;
                return;
            }
            accountField.setText(selectedNumber);
            accountField.setFocusable(false);
            accountFromList = true;
        }
    }
}
