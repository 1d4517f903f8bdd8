package app.core;

public class QrNotesScreen extends BaseScreen {
    public FormInput amountField;

    public FormInput notesField;
    public FormatText notesLabel;

    public QrNotesScreen(FormScreen activity) {
        super(activity);

        setBackEnabled(true);
        setHeaderVisible(true);
        setFooterVisible(true);
    }

    /**
     * Submits the "data" param and opens the form activity only when handleData accepts it.
     */
    private boolean submitIfValid() {
        final boolean isValid = handleData((String) getTransactionData().params.get("data"), null);

        if (isValid) {
            openFormActivity();
        }

        return isValid;
    }

    @Override
    public boolean onOptionSelected(final int optionId) {
        // Returns false when the parent declines; otherwise it reports handled even if validation
        // failed.
        if (!super.onOptionSelected(optionId)) {
            return false;
        }

        submitIfValid();
        return true;
    }

    @Override
    public void clearFields() {
        super.clearFields();

        amountField.setText("");
        notesField.setText("");
    }

    @Override
    public boolean loadLabels() {
        final boolean loaded = super.loadLabels();

        if (!loaded) {
            return false;
        }

        // Label keys follow Screen.<screen name>.Screen[...].Label[...].Caption, with the given
        // text as fallback.
        amountLabel = getLabel(new StringBuffer().append("Screen.").append(getScreenName()).append(".Screen[input].Label[amount].Caption").toString(), "Jumlah");


        notesLabel = getLabel(new StringBuffer().append("Screen.").append(getScreenName()).append(".Screen[input].Label[notes].Caption").toString(), "Berita");


        nextLabel = getLabel(new StringBuffer().append("Screen.").append(getScreenName()).append(".Screen[confirmation].Button[next].Caption").toString(), "Lanjut");

        return loaded;
    }

    @Override
    public void onEventResult(Component component) {
        super.onEventResult(component);
    }

    @Override
    public Screen buildLayout() {
        Screen contentLayout = super.buildLayout();

        if (contentLayout == null) {
            return null;
        }

        contentLayout.setAlignment(1);
        contentLayout.setScrollable(true);

        contentLayout.addSpacing(sectionSpacing);

        contentLayout.addComponent(createHeader());

        contentLayout.addSpacing(sectionSpacing);
        contentLayout.addComponent(createSummary());

        contentLayout.addSpacing(itemSpacing);

        amountField = new FormInput(this);
        // Amount gets tab order version112 + 2 while notes gets + 1, so notes comes first in tab
        // order.
        amountField.setTabOrder(AppConfig.getVersion112() + 2);

        amountField.setAlignment(17);
        amountField.setCharFilter(2);
        amountField.setDimensions(inputWidth, inputHeight);
        amountField.setFieldBackground(inputBackgroundColor);
        amountField.applyTextStyle(new ClickAction(fontFamily, fontStyle, fontSize, fontColor));
        amountField.applyHint(amountLabel);
        amountField.applyHintColor(hintColor);
        amountField.setBorderRadius(cornerRadius);
        amountField.addThousandsWatcher(amountField);
        amountField.setMaxLength(getAmountLength().getValue2());

        contentLayout.addComponent(amountField);

        contentLayout.addSpacing(itemSpacing);

        notesField = new FormInput(this);

        final int version112 = AppConfig.getVersion112() + 1;

        notesField.setTabOrder(version112);

        notesField.setAlignment(17);

        notesField.setDimensions(inputWidth, inputHeight);
        notesField.setFieldBackground(inputBackgroundColor);
        notesField.applyTextStyle(new ClickAction(fontFamily, fontStyle, fontSize, fontColor));
        notesField.applyHint(notesLabel);
        notesField.applyHintColor(hintColor);
        notesField.setBorderRadius(cornerRadius);
        notesField.setCharFilter(1);
        notesField.setMaxLength(getNotesLength().getValue2());

        final String qrNotes = (String) getTransactionData().params.get("session.trx.qr.notes");

        // Only an exactly empty QR notes value shows the notes field; any other value, including a
        // missing one, keeps it off the layout and sets it as the field text.
        if ("".equals(qrNotes)) {
            contentLayout.addComponent(notesField);

            contentLayout.addSpacing(itemSpacing);
        } else {
            notesField.setText(qrNotes);
        }

        // When notes are shown, two item spacings separate them from the next button.
        contentLayout.addSpacing(itemSpacing);

        nextButton = createButton(nextLabel);
        nextButton.setTabOrder(AppConfig.getVersion111() + 2);

        contentLayout.addComponent(nextButton);

        return contentLayout;
    }

    @Override
    public boolean validateInput() {
        if (!super.validateInput()) {
            hideLoading();
            return false;
        }

        // "." grouping separators are removed before the amount checks.
        String str = StringHelper.replaceText(amountField.getValue(), ".", "");

        if (str.equals("")) {
            showError(emptyAmountMessage);
            return false;
        } else if (FormatText.parseDoubleSafe(str) < minAmount.getValue2()) {
            showError(minAmountMessage);
            return false;
        } else {
            final String notes = notesField.getValue();

            // String.matches requires the whole notes text to fit notesPattern.
            if (!notes.matches(notesPattern.getText())) {
                showError(invalidNotesMessage);
                return false;
            } else if (notes.matches(new StringBuilder().append(".*'").append(".*").toString())) {
                showError(quoteNotAllowedMessage);
                return false;
            } else {
                BillPaymentData newData = getTransactionData();

                // A missing transaction record is created and stored before its fields are filled.
                if (newData == null) {
                    newData = new BillPaymentData();
                    setTransactionData(newData);
                }

                newData.setMaxRetries(37);
                newData.setProductCode("000000");
                newData.setAmount(str);
                newData.setDescription(notes);

                return true;
            }
        }
    }

    @Override
    public void openConfirmation() {
        super.openConfirmation();

        boolean isSelected = false;

        final LegacyVector bankOptions = getBankOptions();
        final int count = bankOptions.size();

        // No early exit: isSelected ends true if any bank option code equals the transaction's
        // bank code.
        for (int position = 0; position < count; position++) {
            if (getTransactionData().getBankCode().equals(((BankOption) bankOptions.get(position)).getCode())) {
                isSelected = true;
            }
        }

        final TransferConfirmScreen transferConfirmScreen = new TransferConfirmScreen(this);

        transferConfirmScreen.setMenuName(getMenuName());
        transferConfirmScreen.setScreenName(getScreenName());
        transferConfirmScreen.setScreenTitle(getScreenTitle());
        transferConfirmScreen.setAccount(getAccount());
        transferConfirmScreen.setTransactionData(getTransactionData());
        transferConfirmScreen.setMode(1);
        transferConfirmScreen.setAccountType((getAccount()).getAccountType());
        // The recipient is marked new when no bank option matched.
        transferConfirmScreen.setNewRecipient(!isSelected);
        transferConfirmScreen.setBankOptions(getBankOptions());
        transferConfirmScreen.setParentScreen(this);

        transferConfirmScreen.show(2);

        // Loading is hidden only after the confirmation screen is shown.
        hideLoading();
    }
}
