/*
 * Screen that collects an amount and a note for a QR payment. loadLabels fetches captions keyed by
 * the screen name. buildContent uses them to lay out the header, details, amount field, an
 * optional notes field and the next button. isValidForm checks both inputs and writes them into
 * the transaction data, and onKeyPressed submits the stored "data" entry through handleResponse.
 * openConfirmation passes the transaction and saved accounts to a TransferConfirmScreen, marking
 * the recipient new when no saved account matches.
 */
package app.core;

public class QrNotesScreen extends BaseScreen {
    /**
     * Set only in buildContent, and clearFields and isValidForm rely on it.
     */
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
     * handleResponse receives the transaction's "data" entry; only a true result opens the form
     * activity, and that result is returned.
     */
    private boolean submitIfValid() {
        final boolean isValid = handleResponse((String) getTransactionData().entries.get("data"), null);

        if (isValid) {
            openFormActivity();
        }

        return isValid;
    }

    @Override
    public boolean onKeyPressed(final int optionId) {
        if (!super.onKeyPressed(optionId)) {
            return false;
        }

        // Once the base accepts the key, this reports true even when submitIfValid fails.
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

        // Each key is built from the screen name, so a screen named X reads
        // Screen.X.Screen[input].Label[amount].Caption.
        amountLabel = getLabel(new StringBuffer().append("Screen.").append(getScreenName()).append(".Screen[input].Label[amount].Caption").toString(), "Jumlah");


        notesLabel = getLabel(new StringBuffer().append("Screen.").append(getScreenName()).append(".Screen[input].Label[notes].Caption").toString(), "Berita");


        nextCaption = getLabel(new StringBuffer().append("Screen.").append(getScreenName()).append(".Screen[confirmation].Button[next].Caption").toString(), "Lanjut");

        // buildContent reads amountLabel, notesLabel and nextCaption, so these assignments must
        // run before it.
        return loaded;
    }

    @Override
    public void dispatchChildResult(Component component) {
        super.dispatchChildResult(component);
    }

    @Override
    public Screen buildContent() {
        Screen contentLayout = super.buildContent();

        // A null base layout means nothing is built, and the input fields stay unset.
        if (contentLayout == null) {
            return null;
        }

        contentLayout.setGravity(1);
        contentLayout.setScrollable(true);

        contentLayout.addSpacing(topSpace);

        contentLayout.addComponent(createHeader());

        contentLayout.addSpacing(topSpace);
        contentLayout.addComponent(createDetailView());

        contentLayout.addSpacing(itemSpacing);

        amountField = new FormInput(this);
        // Ids are offsets from AppConfig values: amount is getVersion112 plus 2, notes is
        // getVersion112 plus 1, and the next button is getVersion111 plus 2.
        amountField.setId(AppConfig.getVersion112() + 2);

        amountField.setGravity(17);
        amountField.setCharFilter(2);
        amountField.setSize(inputWidth, inputHeight);
        amountField.setBackground(inputBackground);
        amountField.applyTextStyle(new ClickAction(fontFamily, fontStyle, fontSize, fontColor));
        amountField.applyHint(amountLabel);
        amountField.applyHintColor(hintColor);
        amountField.setBorder(inputBorder);
        amountField.addThousandsWatcher(amountField);
        amountField.setMaxLength(getAmountMaxLength().getValue2());

        contentLayout.addComponent(amountField);

        contentLayout.addSpacing(itemSpacing);

        notesField = new FormInput(this);

        final int version112 = AppConfig.getVersion112() + 1;

        notesField.setId(version112);

        notesField.setGravity(17);

        notesField.setSize(inputWidth, inputHeight);
        notesField.setBackground(inputBackground);
        notesField.applyTextStyle(new ClickAction(fontFamily, fontStyle, fontSize, fontColor));
        notesField.applyHint(notesLabel);
        notesField.applyHintColor(hintColor);
        notesField.setBorder(inputBorder);
        notesField.setCharFilter(1);
        notesField.setMaxLength(getNotesMaxLength().getValue2());

        final String qrNotes = (String) getTransactionData().entries.get("session.trx.qr.notes");

        // An empty session note puts the notes field on screen for editing. Any other value,
        // including null, keeps the field off screen but preloaded, so isValidForm still reads it.
        if ("".equals(qrNotes)) {
            contentLayout.addComponent(notesField);

            contentLayout.addSpacing(itemSpacing);
        } else {
            notesField.setText(qrNotes);
        }

        contentLayout.addSpacing(itemSpacing);

        nextButton = createButton(nextCaption);
        nextButton.setId(AppConfig.getVersion111() + 2);

        contentLayout.addComponent(nextButton);

        return contentLayout;
    }

    @Override
    public boolean isValidForm() {
        // Only this path calls onLoadFinished; the later failures stop after showError.
        if (!super.isValidForm()) {
            onLoadFinished();
            return false;
        }

        // Dots are removed before the checks, so "15.000" becomes "15000" and is compared as
        // 15000.0 with minAmount.
        String str = StringUtils.replaceText(amountField.getValue(), ".", "");

        if (str.equals("")) {
            showError(amountRequiredMessage);
            return false;
        } else if (FormatText.parseDoubleSafe(str) < minAmount.getValue2()) {
            showError(minAmountMessage);
            return false;
        } else {
            final String notes = notesField.getValue();

            // matches requires the whole note to fit notesPattern, so an empty note passes only if
            // the pattern accepts empty text.
            if (!notes.matches(notesPattern.getText())) {
                showError(invalidNotesMessage);
                return false;
            } else if (notes.matches(new StringBuilder().append(".*'").append(".*").toString())) {
                showError(quoteNotAllowedMessage);
                return false;
            } else {
                BillPaymentData newData = getTransactionData();

                // A missing transaction object is created and attached before the values are
                // stored.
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

        // No early exit: isSelected ends true if any saved account has the transaction's
        // destination account (the due date), as QrPaymentScreen checks it.
        for (int position = 0; position < count; position++) {
            if (getTransactionData().getDueDate().equals(((BankOption) bankOptions.get(position)).getAccountNumber())) {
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
        transferConfirmScreen.setAccountType(getAccountType());
        // No match, for example with an empty saved list, marks the recipient as new.
        transferConfirmScreen.setNewRecipient(!isSelected);
        transferConfirmScreen.setSavedAccounts(getBankOptions());
        transferConfirmScreen.setParentScreen(this);

        transferConfirmScreen.show(2);

        onLoadFinished();
    }
}
